/*
 * Service contract for home courses, declaring an empty nested callback type.
 */
package com.syronix.airclass.services.in.studycenter;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IHomepageCourseService extends AbsServiceProvider {
    interface CourseCallback {
    }
}
