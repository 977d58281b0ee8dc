/*
 * Hosts one fragment given by its class name. createIntent packs the name and an optional argument
 * bundle into extras; onCreate then builds a FrameLayout container, takes the title from the
 * bundle, creates the fragment through the fragment factory and adds it. start and open are thin
 * wrappers over createIntent.
 */
package com.baidu.homework.activity.live.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.airclass.R;

/**
 * A screen that shows one fragment, named by its class, with the arguments it is given; the title
 * bar shows the "key_page_title" argument when there is one.
 */
public class SingleFragmentContainerActivity extends LiveBaseActivity {
    private static final String EXTRA_FRAGMENT = "fragment_class";
    private static final String EXTRA_ARGS = "fragment_args";
    public static final String KEY_PAGE_TITLE = "key_page_title";

    public static Intent createIntent(Context context, Class<? extends Fragment> fragment, Bundle args) {
        Intent intent = new Intent(context, SingleFragmentContainerActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragment.getName());
        if (args != null) {
            intent.putExtra(EXTRA_ARGS, args);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context, Class<? extends Fragment> fragment, Bundle args) {
        context.startActivity(createIntent(context, fragment, args));
    }

    public static void open(Activity activity, Class<? extends Fragment> fragment, Bundle args) {
        start(activity, fragment, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        Bundle args = getIntent().getBundleExtra(EXTRA_ARGS);
        String title = args == null ? null : args.getString(KEY_PAGE_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
        // After recreation the fragment manager restores the earlier fragment by itself, so adding
        // it again would show two copies; a missing class name leaves the container empty.
        if (savedInstanceState != null || name == null) {
            return;
        }
        // The factory loads the class by name and needs a public no-argument constructor; an
        // unknown name throws here.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
        fragment.setArguments(args);
        // commitNow attaches the fragment before onCreate returns.
        getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
    }
}
