/*
 * Builds a debug screen of rows at runtime. Editable rows persist their text in DataStorage under
 * a TypeNames key and can be filled by scanning a QR code; button rows open fixed classroom routes
 * through WebIntentFactory. Rows are added in init, which every onStart calls, and all of them are
 * removed in onStop, so each visible period starts from a fresh list. A scan first passes a camera
 * permission check, launches the scan intent with request code 100 and records the asking EditText
 * in lastEdit; onActivityResult then writes the returned text into that field, and the field's
 * watcher saves it.
 */
package com.dradenor.yike.mvp.container.test;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.service.TypeNames;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.yanzhenjie.permission.Action;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.IQrCodeService;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.services.api.navigation.WebIntentFactory;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.router.ServiceFactory;

import java.util.List;

import lib_component_container.R;

public class TestFragment extends LiveBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host activity captured in init; both row builders inflate from it, so it must be set before
     * any row is added.
     */
    public LiveBaseActivity activityContext;
    /**
     * Container looked up in initView; every row is appended here and onStop empties it.
     */
    private LinearLayout linearLayout;
    /**
     * Field whose scan is in flight; it is set only once the scan activity has been started and is
     * never cleared, so any later result with code 100 goes to the last row scanned.
     */
    private EditText lastEdit = null;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 45570, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Only finds the container; the rows are built later, when onStart calls init.
        linearLayout = (LinearLayout) findViewById(R.id.index_test_root);

    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_index_test;
    }

    @Override
    public void onStart() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45571, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.onStart();
        // The cast requires the host to be a LiveBaseActivity; any other host throws
        // ClassCastException here.
        init((LiveBaseActivity) getActivity());
    }

    @Override
    public void onStop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45572, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.onStop();

        // Pairs with init in onStart; without this, each return to the screen would append a
        // second copy of every row.
        linearLayout.removeAllViews();
    }


    public void init(LiveBaseActivity context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 45573, new Class[]{LiveBaseActivity.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        activityContext = context;
        // Each editable row uses TypeNames.typeName(n) as its DataStorage key, so a typed or
        // scanned value survives restarts and is shown again; contentText is empty, so a row with
        // nothing saved starts blank.
        addTextEdit("H5课件程序包", "", TypeNames.typeName(101));
        addTextEdit("画板程序包", "", TypeNames.typeName(104));
        addTextEdit("舒尔特程序包", "", TypeNames.typeName(106));
        addTextEdit("上墙程序包", "", TypeNames.typeName(107));
        addTextEdit("互动课堂程序包", "", TypeNames.typeName(105));
        addTextEdit("cocos shark程序包", "", TypeNames.typeName(102));


        // Button rows: each one opens a fixed approuter route carrying course and lesson ids
        // through the WebIntentFactory service; the label is display text only.
        addButton("王明主讲进教室1611，15日10点55", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 45577, new Class[]{View.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                ServiceProvider.getService(WebIntentFactory.class).jump("approuter://www.app.example/live/native/room/video?courseId=1765439&lessonId=1342158&from=xxx");
            }
        });

        addButton("新的小英小英", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 45578, new Class[]{View.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                ServiceProvider.getService(WebIntentFactory.class).jump("approuter://www.app.example/live/native/room/video?courseId=1797230&lessonId=1359057&from=xxx");
            }
        });

        addButton("1620，9点到9点10分，进教室", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 45579, new Class[]{View.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                ServiceProvider.getService(WebIntentFactory.class).jump("approuter://www.app.example/live/native/room/video?courseId=1637115&lessonId=1272242&from=xxx");
            }
        });


        addButton("6日shark1 cocos进教室", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 45580, new Class[]{View.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                ServiceProvider.getService(WebIntentFactory.class).jump("approuter://www.app.example/live/native/room/video?courseId=1645067&lessonId=1336328&from=xxx");
            }
        });


        addButton("进入cocos测试页", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * 添加不带输入弹窗 按钮
     */
    private void addButton(String message, View.OnClickListener onClickListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message, onClickListener}, this, changeQuickRedirect, false, 45574, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Inflated with a null parent, so the row takes default layout params when it is added to
        // the container; only the button view is made visible and given the label and listener.
        View itemView = LayoutInflater.from(activityContext).inflate(R.layout.fragment_index_test_item, null);
        TextView textView = itemView.findViewById(R.id.bt_test_fragment);
        textView.setVisibility(View.VISIBLE);
        textView.setText(message);
        textView.setOnClickListener(onClickListener);
        linearLayout.addView(itemView);
    }

    /**
     * 添加带输入弹窗 按钮
     */
    private void addTextEdit(String message, String contentText, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message, contentText, key}, this, changeQuickRedirect, false, 45575, new Class[]{String.class, String.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Builds one row with a scan button, a label showing message and an EditText bound to key.
        // The watcher is attached before the stored value is loaded, so the setText below fires
        // afterTextChanged and writes that same value back under key.
        View itemView = LayoutInflater.from(activityContext).inflate(R.layout.fragment_index_test_item, null);
        TextView textView = itemView.findViewById(R.id.bt_test_fragment);
        textView.setVisibility(View.VISIBLE);
        textView.setText("扫码");

        TextView editTextView = itemView.findViewById(R.id.tv_test_fragment);
        editTextView.setVisibility(View.VISIBLE);
        editTextView.setText(message);
        EditText editText = itemView.findViewById(R.id.ed_test_fragment);
        editText.setVisibility(View.VISIBLE);
        editText.setTag(key);

        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 45581, new Class[]{Editable.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                // Saves on every change, including the restore in this method and a scan result,
                // so the stored value follows the field.
                DataStorage.put(key, editText.getText().toString());
            }
        });

        String value = DataStorage.get(key);
        // An empty stored string is treated like no value and replaced by contentText.
        if (TextUtils.isEmpty(value)) {
            editText.setText(contentText);
        } else {
            editText.setText(value);
        }


        textView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 45582, new Class[]{View.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                IPermissionApplyService permissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                // If the permission service is not available, a tap on the scan button does
                // nothing.
                if (permissionApplyService != null) {
                    permissionApplyService.checkPermission(
                            new Action<List<String>>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onAction(List<String> permissions) {
                                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 45583, new Class[]{List.class}, Void.TYPE);
                                    if (proxy.isSupported) {
                                        return;
                                    }
                                    // The scan intent is fetched once to test for null and again
                                    // to launch; a null intent means no scanner is available,
                                    // which is shown as a toast.
                                    if (ServiceManager.getInstance().getService(IQrCodeService.class).getScanIntent(TestFragment.this.getContext()) != null) {
                                        TestFragment.this.startActivityForResult(ServiceManager.getInstance().getService(IQrCodeService.class).getScanIntent(TestFragment.this.getContext()), 100);
                                        // Set right after launching and before the result returns,
                                        // so onActivityResult knows which row to fill.
                                        lastEdit = editText;
                                    } else {
                                        ToastUtils.show("扫码服务未安装");
                                    }

                                }
                            },
                            new Action<List<String>>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onAction(List<String> permissions) {
                                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 45585, new Class[]{List.class}, Void.TYPE);
                                    if (proxy.isSupported) {
                                        return;
                                    }
                                    // When camera permission is refused, only a toast is shown; no
                                    // scan starts and lastEdit keeps its previous value.
                                    ToastUtils.show("请打开相机权限");
                                }
                            },
                            Manifest.permission.CAMERA);
                }

            }
        });
        linearLayout.addView(itemView);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 45576, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 100, RESULT_OK and a res extra are used; the text goes
        // into lastEdit and, through that row's watcher, into DataStorage.
        if (requestCode == 100) {//扫描二维码
            if (resultCode == Activity.RESULT_OK) {//RESULT_OK = -1
                if (data.hasExtra("res")) {
                    String res = data.getStringExtra("res");
                    if (lastEdit != null) {
                        EditText current = (EditText) linearLayout.findViewWithTag(lastEdit.getTag());
                        if (current != null) {
                            lastEdit = current;
                        }
                        lastEdit.setText(res);
                        ToastUtils.show("扫码成功");
                    }
                }
            }
        }
    }


}
