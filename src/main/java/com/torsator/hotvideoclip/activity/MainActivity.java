/*
 * Builds the main screen: a ViewPager of video list pages with a left sliding menu that mirrors
 * them. initView first calls getCategory, which fills the global Constraint.categories from the
 * JSON cached under "CATEGORY" when it is empty. It then makes one "hot video" page with id "0"
 * plus one page per category. Menu entries are built in the same order, so a menu position selects
 * the pager page with the same index. Each page selection calls refreshData on that fragment, and
 * a posted call does the same for the first page.
 */
package com.torsator.hotvideoclip.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torsator.hotvideoclip.R;
import com.torsator.hotvideoclip.adapter.MainFragmentPagerAdapter;
import com.torsator.hotvideoclip.adapter.MenuAdapter;
import com.torsator.hotvideoclip.app.ApplicationController;
import com.torsator.hotvideoclip.app.BaseActivity;
import com.torsator.hotvideoclip.contraints.Constraint;
import com.torsator.hotvideoclip.fragment.LDLMListLiveCalendar;
import com.torsator.hotvideoclip.fragment.LDLMListVideoAOEFragment;
import com.torsator.hotvideoclip.model.Category;
import com.torsator.hotvideoclip.model.ItemMenu;
import com.torsator.hotvideoclip.service.ServiceResult;
import com.torsator.hotvideoclip.util.JsonUtil;
import com.torsator.hotvideoclip.util.MessageBox;
import com.torsator.hotvideoclip.util.ServiceException;
import com.torsator.hotvideoclip.util.SettingHelper;
import com.torsator.hotvideoclip.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

	private PagerTabStrip pagerTabStrip;
	private FragmentManager fragmentManager;
	private LDLMListVideoAOEFragment videoListFragment;
	private ArrayList<Fragment> fragments;
	private ViewPager viewPager;
	/**
	 * Chooses which page set initView builds and whether onPageSelected refreshes fragments.
	 */
	private String type = "KEY_AOE";

	/**
	 * Filled by initMenu, which appends to it, so each new instance starts from this empty list.
	 */
	public List<ItemMenu> itemMenues = new ArrayList<ItemMenu>();
	private List<Category> list_cate = new ArrayList<Category>();
	SlidingMenu menu ;
	MenuAdapter adapter;
	ListView lvwItemMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		initView();

		ApplicationController app = (ApplicationController)getApplication();
		app.trackingEvent("Main", "Main", "Main");
	}

	private void initView() {
		// Must run before the page list is built, because the pages come from
		// Constraint.categories.
		getCategory();

		viewPager = (ViewPager) findViewById(R.id.pager);
		pagerTabStrip = (PagerTabStrip) findViewById(R.id.pager_tab_strip);

		fragmentManager = getSupportFragmentManager();

		fragments = new ArrayList<Fragment>();
		
		if("KEY_LIVE".equals(type)){
			Bundle bundle = new Bundle();
			bundle.putString("Title", getString(R.string.live_calendar));
			LDLMListLiveCalendar liveCalendarFragment = new LDLMListLiveCalendar();
			liveCalendarFragment.setArguments(bundle);
			fragments.add(liveCalendarFragment);
		}
		
		if("KEY_AOE".equals(type)){
			// If no categories exist in memory or in the cache, no pages are added and the pager
			// gets an empty list.
			if(Constraint.categories != null){
				list_cate = Constraint.categories;
				
				Bundle bundle = new Bundle();
				bundle.putString("Title", getString(R.string.hot_video));
				bundle.putString("id", "0");
				videoListFragment = new LDLMListVideoAOEFragment();
				videoListFragment.setArguments(bundle);
				fragments.add(videoListFragment);

				if(list_cate != null && list_cate.size() > 0){
					// For example, categories A and B give pages [hot video, A, B] at positions 0,
					// 1 and 2, with each page's Bundle holding that category's name and id.
					for(int i = 0; i < list_cate.size(); i++){

						Bundle categoryBundle = new Bundle();
						categoryBundle.putString("Title", list_cate.get(i).name);
						categoryBundle.putString("id", list_cate.get(i).id);
						videoListFragment = new LDLMListVideoAOEFragment();
						videoListFragment.setArguments(categoryBundle);
						fragments.add(videoListFragment);

					}
				}
			}
		}

		viewPager.setAdapter(new MainFragmentPagerAdapter(fragmentManager, fragments));
		viewPager.setCurrentItem(0);
		// The listener is attached after setCurrentItem(0), so selecting page 0 produces no
		// callback here.
		viewPager.setOnPageChangeListener(onPageChangeListener);
		// Fires the selection for the first page once the pager has run, so page 0 also receives
		// refreshData.
		viewPager.post(new Runnable() {

			@Override
			public void run() {
				onPageChangeListener.onPageSelected(viewPager.getCurrentItem());
			}
		});

		initMenu();

	}

	private void initMenu(){

		// menu is assigned just below, which is before any tap can happen.
		imgMenuBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menu.toggle();
			}
		});

		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.dp_10);
		menu.setBehindOffsetRes(R.dimen.dp_100);
		menu.setFadeDegree(0.1f);
		// SLIDING_CONTENT attaches the menu around this activity's content, and menu_frame
		// supplies the menu layout.
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.menu_frame);

		lvwItemMenu = (ListView)findViewById(R.id.lvw_sliding_menu);

		//Menu default
		itemMenues.add(new ItemMenu(0, getString(R.string.hot_video), R.drawable.ic_launcher));
		// Entry 0 is the hot-video item. Categories follow in list order, so in onItemClick
		// the menu position is the pager position.
		if(list_cate != null && list_cate.size() > 0){
			for(int i = 0; i < list_cate.size(); i++){
				itemMenues.add(new ItemMenu(list_cate.get(i).id, list_cate.get(i).name, list_cate.get(i).avatar));
			}
		}

		// The adapter and click listener are created only once per instance.
		if(adapter == null){
			adapter = new MenuAdapter(MainActivity.this, itemMenues); 
			lvwItemMenu.setAdapter(adapter);
			lvwItemMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// This only works because menu positions line up with pager positions.
					viewPager.setCurrentItem(position);
					menu.toggle();
				}
			});
		}


	}

	private void getCategory(){
		// The cache is read only when the global list is null or empty, so categories already in
		// memory take priority.
		if((Constraint.categories == null) || (Constraint.categories.size() == 0)){
			String json = SettingHelper.getString(this, "CATEGORY", "");

			ServiceResult<ArrayList<Category>> serviceResult = null;

			if (!Utils.isNullOrEmpty(json)) {
				Type returnType = new TypeToken<ServiceResult<ArrayList<Category>>>(){}.getType();
				try {
					serviceResult = JsonUtil.toObjectServiceResultT(json, returnType);
				} catch (ServiceException e) {
					MessageBox.showToast(getApplicationContext(),
							e.getErrorMessage());
					serviceResult = null;
					e.printStackTrace();
				}
			}

			// Keeps the previous global value if the cache is missing, fails to parse, or has no
			// result.
			if(serviceResult != null && serviceResult.result != null){
				Constraint.categories = serviceResult.result;
			}	
		}
	}


	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

			// The cast assumes that every page in the KEY_AOE set is a LDLMListVideoAOEFragment,
			// which initView ensures.
			if ("KEY_AOE".equals(type) && (fragments != null) && (fragments.size() > 0)) {
				LDLMListVideoAOEFragment fragment = (LDLMListVideoAOEFragment)fragments.get(position);
				fragment.refreshData();
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};


}
