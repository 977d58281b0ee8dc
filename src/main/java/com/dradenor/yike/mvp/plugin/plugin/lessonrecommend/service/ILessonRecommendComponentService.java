/*
 * Declares the course-recommendation component service, which adds one close() operation to the
 * base component service contract.
 */
package com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/**
 * @Description 课程推荐
 */
public interface ILessonRecommendComponentService extends IComponentService {

    void close();
}
