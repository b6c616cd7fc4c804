/*
 * Shows the saved videos in seven swipeable tabs, one fragment per site, with a TabLayout bound to
 * the pager for the labels. The adapter builds each page's fragment from its position and names it
 * from TITLES, so the switch and the array must keep the same order.
 */
package com.downloader.allviddnldr;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.downloader.allviddnldr.fragments.DailymotinFragment;
import com.downloader.allviddnldr.fragments.FbVideoFragment;
import com.downloader.allviddnldr.fragments.InstaVideoFragment;
import com.downloader.allviddnldr.fragments.LikeeVideoFragment;
import com.downloader.allviddnldr.fragments.TikTokVideoFragment;
import com.downloader.allviddnldr.fragments.TwitterVideoFragment;
import com.downloader.allviddnldr.fragments.VimeoFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Saved videos: one tab for each site's folder list.
 */
public class DownloadActivity extends AppCompatActivity {
    /**
     * The title at index i labels the fragment that getItem returns for i, and the array's length
     * sets the page count.
     */
    static final String[] TITLES = {"Facebook", "Instagram", "Twitter", "Likee", "Dailymotion", "Vimeo", "TikTok"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // Keeps all other pages alive off screen, so a tab's list is not rebuilt on each swipe.
        viewPager.setOffscreenPageLimit(TITLES.length);
        // With this behavior only the visible page's fragment is resumed; the other fragments stay
        // started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new FbVideoFragment();
                    case 1: return new InstaVideoFragment();
                    case 2: return new TwitterVideoFragment();
                    case 3: return new LikeeVideoFragment();
                    case 4: return new DailymotinFragment();
                    case 5: return new VimeoFragment();
                    // Position 6, the last page, gives TikTok.
                    default: return new TikTokVideoFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Creates one tab per page and takes the labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }
}
