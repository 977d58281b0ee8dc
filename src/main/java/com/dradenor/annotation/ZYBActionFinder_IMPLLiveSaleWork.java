/*
 * Looks up the fully qualified action class name registered for a method name, using a static
 * table that the constructor fills. findAction first hands the call to Robust's PatchProxy and
 * returns the patch's value when the proxy reports it supported. Otherwise it reads the table and
 * returns null for names with no entry. An instance must be constructed before any lookup can find
 * entries. Constructing more instances only re-puts identical pairs.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLLiveSaleWork implements WebActionContainer.IActionFinder {
    /**
     * Independent of the other finders' tables, because each class declares its own private static
     * map.
     */
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public static ChangeQuickRedirect changeQuickRedirect;

    public ZYBActionFinder_IMPLLiveSaleWork() {
      annoCaches.put("mainIndexRequestFail","com.dradenor.yike.senior.fe.action.MainIndexRequestFailAction");
      annoCaches.put("checkPopus","com.dradenor.yike.senior.fe.action.CheckPopusAction");
      annoCaches.put("openResource","com.dradenor.yike.senior.secondpage.material.action.OpenResourceAction");
      annoCaches.put("feFeatchCityData","com.baidu.homework.common.SelectGradeCityInfoAction");
      annoCaches.put("gotoLiveTeacherDetail","com.baidu.homework.activity.live.teacher.GotoLiveTeacherDetailAction");
      annoCaches.put("recordSellLog","com.baidu.homework.common.SaleFeLogAction");
      // "feStatusChange", "showClassPage" and "feFeatchCityData" are distinct keys whose values
      // name three different classes. Matching uses the key only, never the value or a shared
      // prefix.
      annoCaches.put("feStatusChange","com.baidu.homework.common.SelectGradeAction");
      annoCaches.put("homeworkAndFinalExamLogin","com.baidu.homework.activity.live.lesson.detail.finalexam.HomeworkAndFinalExamLoginAction");
      annoCaches.put("gradeupdate","com.baidu.homework.common.GradeUpdateAction");
      annoCaches.put("goToBuyCourse","com.dradenor.yike.senior.fe.action.GotoBuyCourseAction");
      annoCaches.put("imgPreview","com.baidu.homework.common.ImagePreviewAction");
      annoCaches.put("menuSelect","com.baidu.homework.common.MenuSelectAction");
      annoCaches.put("liveFePaySuccess","com.baidu.homework.activity.live.pay.LiveFePaySuccess");
      annoCaches.put("saleChangeLoadingStatus","com.baidu.homework.common.SaleChangeLoadingStatusAction");
      annoCaches.put("showClassPage","com.baidu.homework.common.SelectGradeInfoAction");
      annoCaches.put("courseTaskGetRewardBox","com.dradenor.yike.senior.fe.action.CourseTaskGetRewardBoxAction");
      // The floating-window keys (open, close, hidden, check and transfer bridge) are each
      // registered separately, and each lookup returns its own class name.
      annoCaches.put("closeFloatingWindow","com.syronix.yike.book.webfloat.CloseFloatingWindow");
      annoCaches.put("updateCourseScoreAction","com.dradenor.yike.senior.fe.action.UpdateCourseScoreAction");
      annoCaches.put("privacySettingsSwitch","com.baidu.homework.common.PrivacySetSwitchAction");
      annoCaches.put("saleHomeFELoadingFinish","com.baidu.homework.common.SaleHomeFELoadingFinishAction");
      annoCaches.put("commentReply","com.baidu.homework.common.CommentReplyAction");
      annoCaches.put("saleCloseWebPage","com.baidu.homework.common.SaleCloseWebPageAction");
      annoCaches.put("goSaleTabSubject","com.baidu.homework.common.GoSaleTabSubjectWebAction");
      annoCaches.put("openFloatingWindow","com.syronix.yike.book.webfloat.OpenFloatingWindow");
      annoCaches.put("playLiveVideo","com.baidu.homework.activity.live.lesson.PlayLiveVideoAction");
      annoCaches.put("floatingWindowTransferBridge","com.syronix.yike.book.webfloat.FloatingWindowTransferBridge");
      annoCaches.put("checkFloatingWindow","com.syronix.yike.book.webfloat.CheckFloatingWindow");
      annoCaches.put("acquireLocation","com.baidu.homework.common.AcquireLocationAction");
      annoCaches.put("mainIndexNotLogin","com.dradenor.yike.senior.fe.action.MainIndexNotLoginAction");
      annoCaches.put("gotoTeacherCourseList","com.baidu.homework.activity.live.teacher.GotoTeacherCourseListAction");
      annoCaches.put("hiddenFloatingWindow","com.syronix.yike.book.webfloat.HiddenFloatingWindow");
      annoCaches.put("playPureVideo","com.baidu.homework.activity.live.lesson.detail.PlayPureVideoAction");
      annoCaches.put("openGrade","com.baidu.homework.common.OpenGradeAction");
      annoCaches.put("openCachelist","com.dradenor.yike.senior.OpenCacheListWebAction");
      annoCaches.put("imp_getDialogState","com.baidu.homework.common.ImpGetDialogStateAction");
      // Last entry. HashMap.put replaces the value for an existing key, so a later put with a name
      // already used here would overwrite the earlier mapping.
      annoCaches.put("goToMyCourseList","com.baidu.homework.activity.live.usercenter.mycourse.GoToMyCourseListAction");
    }

    @Override
    public String findAction(String method) {
        // The integer constant differs from the ones in the other finders' calls and is passed
        // through unchanged. The proxy decides from the redirect field whether a patch handles the
        // call.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{method}, this, changeQuickRedirect, false, 33923,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Example: findAction("openGrade") returns the OpenGradeAction class name.
            // findAction(null) returns null, because no null key is ever put.
            return annoCaches.get(method);
        }
    }
}
