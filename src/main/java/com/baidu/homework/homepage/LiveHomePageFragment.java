package com.baidu.homework.homepage;

import androidx.fragment.app.Fragment;

/**
 * The live home page that holds the banner pager; its banners' selection opens their jump URL or
 * video (BannerPageSelectedListener). The fragment shows no content of its own.
 */
public class LiveHomePageFragment extends Fragment {
}
