/*
 * Post-update pager: one page per loaded update image, then the release-notes page, then a blank
 * page. Swiping onto the blank last page marks setup as done and closes the activity, and a row of
 * dots tracks the current page. Pages are built once in onCreate, and the adapter receives that
 * same list.
 */
package com.kk.applock.wizard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.kk.applock.ViewPagerAdapter;
import com.kk.applock.meta.AppUtils;
import com.kk.applock.update.CheckUpdateService;
import com.kk.applock.update.UpdateImage;
import com.lualu123.applock.R;

import java.util.ArrayList;
import java.util.List;

public class UpdateWizardActivity extends Activity implements ViewPager.OnPageChangeListener {
	
	private ViewPager viewPager;
	private LinearLayout indicatorPanel;
	private ArrayList pages;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_update_wizard);
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		indicatorPanel = (LinearLayout) findViewById(R.id.indicator_panel);
		pages = new ArrayList();
        // Any failure while loading images is swallowed, so the pager falls back to the notes page
        // and the blank page.
        try {
            CheckUpdateService.loadUpdateData(this);
            List<UpdateImage> imageList = CheckUpdateService.getUpdateImages(AppUtils.getVersionCode(this));
            for(int i = 0; i<imageList.size(); i++){
                UpdateImage  updateImage = imageList.get(i);
                // A missing image skips its own page only.
                if (updateImage == null || updateImage.bitmap == null) {
                    continue;
                }
                WizardView view = new WizardView(this);
                view.showWizardPage(updateImage.url, updateImage.bitmap);
                pages.add(view);
            }
        } catch (Exception ignore_e){
        }
		pages.add(new UpdateInfoView(this));
		// The empty View is only a swipe target that triggers finishWizard; it has no indicator
		// dot.
		pages.add(new View(this));
		// A size of 2 means no image pages were added, so the dots are hidden.
		if(pages.size() == 2){
			indicatorPanel.setVisibility(View.GONE);
		}
		// One dot per page except the blank one. Example: two images give four pages and three
		// dots, with the first shown as current.
		for(int i = 0; i < pages.size() -1; i++){
			ImageView imgView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.rightMargin = getResources().getDimensionPixelSize(R.dimen.indicator_margin);
			params.leftMargin = getResources().getDimensionPixelSize(R.dimen.indicator_margin);
			indicatorPanel.addView(imgView, params);
			if(i == 0){
				imgView.setImageResource(R.drawable.setup_indicator_current);
			}else{
				imgView.setImageResource(R.drawable.setup_indicator_not_current);
			}
		}
		viewPager.setAdapter(new ViewPagerAdapter(pages));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Example with four pages: selecting position 3 finishes the wizard. The loop below then
		// finds no dot at index 3, so all dots show as not current.
		if(position == pages.size() - 1){
			finishWizard(this);
		}
		for(int i = 0; i < indicatorPanel.getChildCount(); i++){
			ImageView imgView = (ImageView) indicatorPanel.getChildAt(i);
			if(i == position){
				imgView.setImageResource(R.drawable.setup_indicator_current);
			}else{
				imgView.setImageResource(R.drawable.setup_indicator_not_current);
			}
		}
	}
	
	/**
	 * Marks setup as done in every case, but only finishes when given an Activity, so a plain
	 * Context just records the flag.
	 */
	public static void finishWizard(Context context){
		WizardActivity.markSetupDone(context);
		if(context instanceof Activity){
			((Activity)context).finish();
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UpdateWizardActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UpdateWizardActivity");
        MobclickAgent.onPause(this);
    }
}
