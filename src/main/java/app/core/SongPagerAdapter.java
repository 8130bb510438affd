/*
 * Feeds the tabbed pager of online songs. The tab count and titles come from tabNames, and each
 * page is a new OnlineCategoryFragment built from its position plus the shared song list and
 * category id list.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pririrex.musicv.mbitslidesh.R;

import java.util.ArrayList;

/**
 * One page per category of the online song list; page i lists the songs whose index is
 * categoryIds[i].
 */
public class SongPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<String> tabNames;
    public final ArrayList<OnlineSong> songs;
    public final ArrayList<Integer> categoryIds;

    public SongPagerAdapter(FragmentManager fm, ArrayList<String> tabNames, ArrayList<OnlineSong> songs, ArrayList<Integer> categoryIds) {
        super(fm);
        this.tabNames = tabNames;
        this.songs = songs;
        this.categoryIds = categoryIds;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
        // the lists are read when each page is first created.
        return OnlineCategoryFragment.newInstance(position, songs, categoryIds);
    }

    @Override
    public int getCount() {
        return tabNames.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabNames.get(position);
    }

    /** The tab's own view, showing its category name. */
    public View getTabView(Context context, int position, ArrayList<String> names) {
        // With a null parent, the root's layout attributes are not applied, because there is no
        // parent to build layout params from.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
        TextView title = view.findViewById(R.id.tv_tab);
        // The titles come from the names argument, not from tabNames, so the caller chooses which
        // list labels the tab.
        title.setText(names.get(position));
        return view;
    }
}
