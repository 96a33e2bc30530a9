// Stand-in for the unserved library TabLayoutMediator2: links a TabLayout to a RecyclerView whose
// items run in groups, one group a tab. Selecting a tab scrolls the list to its group's first item;
// scrolling the list selects the tab of the first visible item.
package com.pphappy.show.shelf.widget.tablayoutmediator2;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class TabLayoutMediator2 {

    public interface TabConfigurationStrategy {
        /** Sets up the tab at a position and gives the item counts of its group. */
        int[] onConfigureTab(@NonNull TabLayout.Tab tab, int position);
    }

    private final TabLayout tabLayout;
    private final RecyclerView recyclerView;
    private final int tabCount;
    private final AppBarLayout appBarLayout;
    private final int scrollOffset;
    private final boolean smoothScroll;
    private final TabConfigurationStrategy strategy;
    private int[] groupStarts;
    private boolean scrollingToTab;

    public TabLayoutMediator2(TabLayout tabLayout, RecyclerView recyclerView, int tabCount,
                              AppBarLayout appBarLayout, int scrollOffset, boolean smoothScroll,
                              TabConfigurationStrategy strategy) {
        this.tabLayout = tabLayout;
        this.recyclerView = recyclerView;
        this.tabCount = tabCount;
        this.appBarLayout = appBarLayout;
        this.scrollOffset = scrollOffset;
        this.smoothScroll = smoothScroll;
        this.strategy = strategy;
    }

    public void attach() {
        tabLayout.removeAllTabs();
        groupStarts = new int[tabCount + 1];
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            int items = 0;
            for (int count : strategy.onConfigureTab(tab, i)) items += count;
            groupStarts[i + 1] = groupStarts[i] + items;
            tabLayout.addTab(tab, false);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!scrollingToTab) scrollTo(groupStarts[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                scrollTo(groupStarts[tab.getPosition()]);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (!(view.getLayoutManager() instanceof LinearLayoutManager)) return;
                int first = ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition();
                int tab = tabOf(first);
                if (tab >= 0 && tab != tabLayout.getSelectedTabPosition()) {
                    scrollingToTab = true;
                    tabLayout.selectTab(tabLayout.getTabAt(tab));
                    scrollingToTab = false;
                }
            }
        });
    }

    private int tabOf(int position) {
        if (position < 0) return -1;
        for (int i = 0; i < tabCount; i++) {
            if (position < groupStarts[i + 1]) return i;
        }
        return tabCount - 1;
    }

    private void scrollTo(int position) {
        if (appBarLayout != null) appBarLayout.setExpanded(false, smoothScroll);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (smoothScroll) {
            recyclerView.smoothScrollToPosition(position);
        } else if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, scrollOffset);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}
