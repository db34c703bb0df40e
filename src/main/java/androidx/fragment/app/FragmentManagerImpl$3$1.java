/*
 * A Runnable that, when run, checks the fragment val$b held by the enclosing
 * FragmentManagerImpl$3, and only when its x() result is non-null calls val$b.a(null) and then the
 * manager's a with that fragment, its S() value, 0, 0 and false.
 */
package androidx.fragment.app;

import android.view.View;

class FragmentManagerImpl$3$1 implements Runnable {
    final FragmentManagerImpl$3 this$1;

    FragmentManagerImpl$3$1(FragmentManagerImpl$3 fragmentManagerImpl$3) {
        this.this$1 = fragmentManagerImpl$3;
    }

    @Override
    public void run() {
        if (this.this$1.val$b.x() != null) {
            this.this$1.val$b.a((View) null);
            FragmentManagerImpl fragmentManagerImpl = this.this$1.this$0;
            Fragment fragment = this.this$1.val$b;
            fragmentManagerImpl.a(fragment, fragment.S(), 0, 0, false);
        }
    }
}
