/*
 * Base fragment that inflates the layout named by onGetLayoutRes and binds ButterKnife fields
 * against it. Subclasses may override hidesToolbarOnShow (default true) and backButtonApplied
 * (default false).
 */
package ve.org.yamamotors.jactracker.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(onGetLayoutRes(),container,false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    protected abstract int onGetLayoutRes();

    public boolean hidesToolbarOnShow() {
        return true;
    }

    public boolean backButtonApplied() {
        return false;
    }
}
