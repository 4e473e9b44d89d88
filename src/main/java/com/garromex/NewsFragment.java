/*
 * Fragment that inflates fragment_news and, once the view exists, links its tab strip to a
 * ViewPager whose pages come from TabPageAdapter, starting on the first page.
 */
package com.garromex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class NewsFragment extends Fragment {


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState );

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        ViewPager vpPages= view.findViewById(R.id.viewpager);

        // getChildFragmentManager ties the page fragments to this fragment's lifecycle rather than
        // the hosting activity's.
        TabPageAdapter tabPageAdapter = new TabPageAdapter(getChildFragmentManager());
        vpPages.setAdapter(tabPageAdapter);
        vpPages.setCurrentItem(0);
        // Runs after the adapter is set, so the tabs are built from the adapter's pages and follow
        // swipes between them.
        tabLayout.setupWithViewPager(vpPages);


    }
}
