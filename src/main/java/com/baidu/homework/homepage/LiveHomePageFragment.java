package com.baidu.homework.homepage;

import androidx.fragment.app.Fragment;

/**
 * The live home page that holds the banner pager; its banners' selection opens their jump URL or
 * video (BannerPageSelectedListener). The page's own content is not in this tree.
 */
public class LiveHomePageFragment extends Fragment {
}
