package di;

import com.teltario.heartrate.views.activities.BlogDetailActivity;

/**
 * Injector for BlogDetailActivity; its base activity casts the activity component to it.
 */
public interface BlogDetailInjector {
    void injectBlogDetailActivity(BlogDetailActivity blogDetailActivity);
}
