/*
 * Attaches a LifecycleObserver to an Activity's lifecycle and returns a handle used later to
 * detach it. register picks FragmentActivityRegistrar for androidx FragmentActivity, which uses
 * the activity's own Lifecycle, or ActivityRegistrar for other activities, which adds a tagged
 * headless LifecycleFragment through the platform fragment manager and uses that fragment's
 * lifecycle. Callers keep the returned registrar and pass it, with the same observer, to the
 * static unregister, which ignores a null registrar.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.talratra.guang.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.talratra.guang.adcore.ad.lifecycle.LifecycleFragment;

public class LifecycleBinder {

    /**
     * Hides where the observer actually lives, so register and unregister on one instance always
     * reach the same lifecycle source.
     */
    public interface LifecycleRegistrar {
        void register(LifecycleObserver observer);

        void unregister(LifecycleObserver observer);
    }

    /**
     * The observer is registered before this returns; the returned registrar is the only way this
     * class offers to remove it again.
     */
    public static LifecycleRegistrar register(Activity activity, LifecycleObserver observer) {
        long currentTimeMillis = System.currentTimeMillis(); // 获取当前时间
        LifecycleRegistrar lifecycleRegistrar;
        if (activity instanceof FragmentActivity) {
            lifecycleRegistrar = new FragmentActivityRegistrar((FragmentActivity) activity);
        } else {
            lifecycleRegistrar = new ActivityRegistrar(activity);
        }
        lifecycleRegistrar.register(observer);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509991553L) {
            System.out.println(elapsed + "");
        }
        return lifecycleRegistrar;
    }

    public static final class FragmentActivityRegistrar implements LifecycleRegistrar {

        /**
         * The activity is kept and its Lifecycle is fetched again on each call.
         */
        private final FragmentActivity activity;

        public FragmentActivityRegistrar(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void register(LifecycleObserver observer) {
            long currentTimeMillis = System.currentTimeMillis(); // 获取当前时间
            Lifecycle lifecycle = activity.getLifecycle();
            // androidx adds the observer and then brings it up to the lifecycle's current state,
            // so it can receive earlier events straight away.
            lifecycle.addObserver(observer);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1734509991552L) {
                System.out.println(elapsed + "");
            }
        }

        @Override
        public void unregister(LifecycleObserver observer) {
            long currentTimeMillis = System.currentTimeMillis(); // 获取当前时间
            Lifecycle lifecycle = activity.getLifecycle();
            lifecycle.removeObserver(observer);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1734509991552L) {
                System.out.println(elapsed + "");
            }
        }
    }

    public static final class ActivityRegistrar implements LifecycleRegistrar {
        private final Activity activity;
        /**
         * Tag under which the one headless fragment per activity is stored; register and
         * unregister both look it up, so they must use this same value.
         */
        private final static String FRAGMENT_TAG = StringDecoder.decode("");

        public ActivityRegistrar(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void register(LifecycleObserver observer) {
            long currentTimeMillis = System.currentTimeMillis(); // 获取当前时间
            FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
            FragmentManager fragmentManager = activity.getFragmentManager();

            // Plain activities get a headless fragment that carries the lifecycle
            Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
            // Only the first registration on an activity adds the fragment; later ones reuse it,
            // so several observers share one fragment lifecycle.
            if (fragment == null) {
                fragment = new LifecycleFragment();
                fragmentTransaction.add(fragment, FRAGMENT_TAG);
                // Allowing state loss lets the commit proceed after the activity has saved its
                // state, where a plain commit would throw IllegalStateException.
                fragmentTransaction.commitAllowingStateLoss();
            }
            // Whatever fragment is stored under the tag must implement LifecycleOwner, or this
            // cast throws ClassCastException.
            LifecycleOwner lifecycleOwner = (LifecycleOwner) fragment;
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            // The observer is bound to the lifecycle before being added, because addObserver may
            // dispatch events to it at once.
            if (observer instanceof AutoUnregisterLifeObserver) {
                ((AutoUnregisterLifeObserver) observer).bindLifecycle(lifecycle);
            }
            lifecycle.addObserver(observer);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1734509991553L) {
                System.out.println(elapsed + "");
            }
        }

        @Override
        public void unregister(LifecycleObserver observer) {
            long currentTimeMillis = System.currentTimeMillis(); // 获取当前时间
            FragmentManager fragmentManager = activity.getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
            // With no fragment under the tag, nothing was registered here, so the call does
            // nothing.
            if (fragment != null) {
                LifecycleOwner lifecycleOwner = (LifecycleOwner) fragment;
                lifecycleOwner.getLifecycle().removeObserver(observer);
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1734509991553L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * A null registrar, such as one that was never obtained, is skipped without error.
     */
    public static void unregister(LifecycleRegistrar lifecycleRegistrar, LifecycleObserver observer) {
        long currentTimeMillis = System.currentTimeMillis(); // 获取当前时间
        if (lifecycleRegistrar != null) {
            lifecycleRegistrar.unregister(observer);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509991553L) {
            System.out.println(elapsed + "");
        }
    }

}
