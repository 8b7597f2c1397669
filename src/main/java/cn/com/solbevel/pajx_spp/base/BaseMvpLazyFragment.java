/*
 * Tracks whether a pager page is both visible to the user and resumed, and calls lazyLoad whenever
 * that turns true through either the visibility hint or onResume.
 */
package cn.com.solbevel.pajx_spp.base;

/**
 * A fragment that loads when it is shown (a pager page): lazyLoad() runs each time the page
 * becomes visible, with isVisible true. The page itself checks that its views are ready.
 */
public abstract class BaseMvpLazyFragment<P extends BasePresenter> extends BaseMvpFragment<P> {

    public boolean isVisible;

    /**
     * Runs each time the page becomes visible.
     */
    public void lazyLoad() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is resumed; isVisible then stays false and
        // onResume calls lazyLoad instead.
        isVisible = isVisibleToUser && isResumed();
        if (isVisible) {
            lazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause so a page that goes to the background no longer counts as visible.
        isVisible = false;
    }
}
