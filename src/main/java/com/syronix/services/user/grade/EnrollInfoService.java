package com.syronix.services.user.grade;

/** The signed-in user's enrollment, as the ad request sends it. */
public interface EnrollInfoService {
    /** The year the user was enrolled, 0 when it is not known. */
    int getCount();
}
