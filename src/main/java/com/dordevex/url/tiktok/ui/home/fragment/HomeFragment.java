/*
 * Home tab: once its view exists, it takes the stories list from MainViewModel and hands it, with
 * this fragment, to StoriesPagerAdapter for the ViewPager2.
 */
package com.dordevex.url.tiktok.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.dordevex.url.tiktok.R;
import com.dordevex.url.tiktok.ui.home.adapter.StoriesPagerAdapter;
import com.dordevex.url.tiktok.ui.main.viewmodel.MainViewModel;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(Fragment.class)
public class HomeFragment extends Hilt_HomeFragment {

    public HomeFragment() {
        super(R.layout.fragment_home);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so each new HomeFragment gets its own view model; the factory
        // comes from the Hilt base, which can build MainViewModel despite its DataRepository
        // argument.
        MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        ViewPager2 viewPager = view.findViewById(R.id.view_pager_stories);
        viewPager.setAdapter(new StoriesPagerAdapter(this, viewModel.getDataList()));
    }
}
