/*
 * Shows the app drawer settings screen and applies each change as the user makes it. onCreate
 * loads one of two preference XML layouts depending on night mode, then attaches a listener to
 * each preference it finds. Most listeners save or forward the new value and then call
 * Launcher.setDirty. Grid sizes are written straight onto the shared DeviceProfile fields held in
 * mProfile. Icon scale and text size use a seek bar dialog that snaps to fixed steps, and the
 * chosen step is turned into a stored percentage. App choosers for hidden apps and drawer folders
 * return through onActivityResult.
 */
package com.s8.launcher;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.s8.analytics.EventTracker;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.setting.sub.IconListPreference;
import com.s8.launcher.util.AppUtil;
import com.s8.launcher.util.UIUtil;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;

public class DrawerPrefActivity extends PreferenceActivity {
	/**
	 * Result of the paid key check done in onCreate; when false, premium preferences are routed to
	 * LauncherSetting.setupPrimePreferenceClick instead of taking effect.
	 */
	private boolean isCharge = false;
	/**
	 * Taken from the DynamicGrid in onCreate; the grid summaries and both grid dialogs read and
	 * write its all-apps row and column fields directly.
	 */
	DeviceProfile mProfile = null;
	Preference pref_drawer_text_size = null;
	Preference pref_drawer_icon_scale = null;
	Preference pref_drawer_grid_size = null;
	Preference pref_drawer_landscape_grid_size = null;
	IconListPreference pref_drawer_transition_effect = null;
	private CheckBoxPreference pref_drawer_enable_quick_A_Z_bar = null;
	private Preference pref_drawer_folders = null;
	private IconListPreference pref_drawer_transition_animation = null;
	ColorPickerPreference pref_drawer_icon_label_color = null;
	private Preference pref_drawer_icon_layout = null;
	IconListPreference pref_drawer_bg_color_style = null;
	private Preference pref_night_mode_prompt_title = null;
	int mDrawerIconSize = 0;
	int mDrawerTitleSize = 0;

	// 图标的比例
	int mIconPart = 8;
	// 文字的比例
	int mTitlePart = 4;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-Activity context, such as an application
	 * or service context.
	 */
	static public void startSettingDrawer(Context context) {
		Intent intent = new Intent(context, DrawerPrefActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Request 1112 recreates this screen, whatever the result code;
		// overridePendingTransition(0, 0) stops the restart from showing an animation.
		if (requestCode == 1112) {
			finish();
			startActivity(getIntent());
			overridePendingTransition(0, 0);
		}

		if (resultCode == Activity.RESULT_OK && data != null) {
	        if (requestCode == 33) {
	            // The returned package names are joined, each followed by ';', so ["a", "b"] is
	            // stored as "a;b;". An empty list stores an empty string.
	            StringBuffer sb = new StringBuffer();
	            if (data != null) {
	                ArrayList<String> list = data.getStringArrayListExtra("intent_key_apps");
	                for (String str : list) {
	                    sb.append(str).append(";");
	                }
	            }
	            String value = sb.toString();
	            try {
	                SettingData.setHideAppsPkg(this, value);
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	        if (requestCode == 34 && data != null) {
	            ArrayList<ComponentName> list = data.getParcelableArrayListExtra("intent_key_apps");
	            // The received intent is re-sent under the folder action only when at least one
	            // component was picked, but the folder change flag on the next line is set even
	            // for an empty pick.
	            if (list.size() > 0) {
	                data.setAction("com.s8.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
	                sendBroadcast(data);
	            }
	            SettingData.setDrawerFolderChange(this);
	        }
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme must be set before addPreferencesFromResource inflates the preference views,
		// or the night style would not apply to them.
		boolean nightModeEnable = SettingData.getNightModeEnable(this);
		if (nightModeEnable) {
			setTheme(R.style.SettingNightTheme);
		}

		// The night XML is used only when night mode is on and the drawer-specific night option is
		// also set. Otherwise the regular XML is loaded, even if the night theme was already
		// applied.
		if (nightModeEnable && SettingData.getNightModeDrawer(this)) {
			addPreferencesFromResource(R.xml.drawer_preferences_night);
		} else {
			addPreferencesFromResource(R.xml.drawer_preferences);
		}
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setTitle(R.string.pref_drawer_title);
		}

		DynamicGrid dynamicGrid = LauncherAppState.getInstance()
				.getDynamicGrid();

		// Without a DynamicGrid there is no DeviceProfile, and the grid summaries below and the
		// grid dialogs would have nothing to read, so the screen closes at once.
		if (dynamicGrid == null) {
			finish();
			return;
		}
		
		ListView listView = getListView();
		if (listView != null) {
			// Removes horizontal padding from the list and its parent so rows run edge to edge,
			// while keeping the top and bottom padding.
			listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
			View root = (View) listView.getParent();
			if (root != null) {
				root.setPadding(0, root.getPaddingTop(), 0, root.getPaddingBottom());
			}
			// In night mode the divider and list background are recoloured by hand, in addition to
			// the night theme.
			if (nightModeEnable) {
				listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.setting_line_color)));
				listView.setDividerHeight(1);
				listView.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_item_color));
			}

		}

		// Decides which premium features work on this screen for as long as it exists; it is
		// checked again only when the screen is recreated.
		isCharge = AppUtil.isInstallPaidApk(this,
				"com.launcher.primekey", "com.launcher.PREMIUN_KEY");

		mProfile = dynamicGrid.getDeviceProfile();

		pref_drawer_grid_size = findPreference("pref_drawer_grid_size");
		if (pref_drawer_grid_size != null) {
			pref_drawer_grid_size
					.setOnPreferenceClickListener(new OnPreferenceClickListener() {

						@Override
						public boolean onPreferenceClick(Preference preference) {
							showPortraitGridSizeDialog(DrawerPrefActivity.this);
							// Returning false leaves the preference's own click handling in place;
							// the dialog does all the work.
							return false;
						}
					});
		}

		pref_drawer_landscape_grid_size = findPreference("pref_drawer_landscape_grid_size");
		if (pref_drawer_landscape_grid_size != null) {
			pref_drawer_landscape_grid_size
					.setOnPreferenceClickListener(new OnPreferenceClickListener() {

						public boolean onPreferenceClick(Preference preference) {
							showLandscapeGridSizeDialog(DrawerPrefActivity.this);
							return false;
						}
					});
		}

		pref_drawer_transition_effect = (IconListPreference) findPreference("pref_drawer_transition_effect");
		pref_drawer_transition_effect.setOnPreferenceChangeListener(new DrawerPrefActivity$DirtyListener(this));

		pref_drawer_enable_quick_A_Z_bar = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
		if (pref_drawer_enable_quick_A_Z_bar != null) {
			pref_drawer_enable_quick_A_Z_bar.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

				@Override
				public boolean onPreferenceChange(Preference preference,
						Object newValue) {
					// Returning true lets the CheckBoxPreference save the new state itself; this
					// listener only flags the change and logs it.
					Launcher.setDirty(DrawerPrefActivity.this);
					EventTracker.logEvent(getApplicationContext(), "click_drawer_set_azbar_state_para",
                            String.valueOf(newValue));
					return true;
				}
			});
		}
        Preference pref_drawer_enable_app_suggestions = findPreference("pref_drawer_enable_app_suggestions");
        if (pref_drawer_enable_app_suggestions != null) {
        	pref_drawer_enable_app_suggestions.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

				@Override
				public boolean onPreferenceChange(Preference preference,
						Object newValue) {
					Launcher.setDirty(DrawerPrefActivity.this);
                    EventTracker.logEvent(getApplicationContext(), "click_drawer_set_sugg_state_para", String.valueOf(newValue));
					return true;
				}
			});
        }

        Preference pref_apps_sort_new_second = findPreference("pref_apps_sort_new_second");
        if(pref_apps_sort_new_second != null){
            pref_apps_sort_new_second.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Launcher.setDirty(DrawerPrefActivity.this);
                    EventTracker.logEvent(getApplicationContext(), "click_drawer_update_sort_para", String.valueOf(newValue));
                    return true;
                }
            });
        }

		pref_drawer_folders = findPreference("pref_drawer_folders");
		if (pref_drawer_folders != null) {
			pref_drawer_folders
					.setOnPreferenceClickListener(new OnPreferenceClickListener() {

						@Override
						public boolean onPreferenceClick(Preference preference) {
							// The chooser starts with an empty selection; its ComponentName result
							// is handled under request 34 in onActivityResult.
							ChoseAppsActivity.startActivityForComponentNameResult(DrawerPrefActivity.this, new ArrayList<String>(), getString(R.string.select_drawer_folder_apps_title));
							return false;
						}
					});
		}

		Preference pref_hide_apps = findPreference("pref_hide_apps");
		if (pref_hide_apps != null) {
			pref_hide_apps
					.setOnPreferenceClickListener(new OnPreferenceClickListener() {

						@Override
						public boolean onPreferenceClick(Preference preference) {
							// The current hidden package string is passed in so the chooser can
							// show the saved selection.
							ChoseAppsActivity.startActivityForPackageResult(DrawerPrefActivity.this,
									SettingData.getHideAppsPkg(DrawerPrefActivity.this),getString(R.string.select_app_to_hide));
							return false;
						}
					});
		}

		IconListPreference pref_drawer_slide_orientation = (IconListPreference) findPreference("pref_drawer_slide_orientation");
		if (pref_drawer_slide_orientation != null) {
			pref_drawer_slide_orientation
					.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

						@Override
						public boolean onPreferenceChange(
								final Preference preference, Object newValue) {
							// Without the paid key the new orientation is still accepted and saved
							// (the listener returns true), but the transition effect preference is
							// not enabled or disabled.
							if (!isCharge) {
								LauncherSetting.setupPrimePreferenceClick(
										DrawerPrefActivity.this, preference);
							} else {
								// 垂直滑动时不使用切换效果
								if ("vertical".equals(newValue)) {
									// A vertical drawer disables the page transition effect and a
									// horizontal one enables it again; any other value leaves it
									// unchanged.
									pref_drawer_transition_effect
											.setEnabled(false);
								}
								if ("horizontal".equals(newValue)) {
									pref_drawer_transition_effect
											.setEnabled(true);
								}
							}
							return true;
						}
					});
		}

		pref_drawer_transition_animation = (IconListPreference) findPreference("pref_drawer_transition_animation");
		if (pref_drawer_transition_animation != null) {

			pref_drawer_transition_animation
					.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

						@Override
						public boolean onPreferenceChange(
								Preference preference, Object newValue) {
							SettingData.setDrawerTransitionAnimation(DrawerPrefActivity.this, (String) newValue);
							EventTracker.logEvent(getApplicationContext(), "click_drawer_setting_trans_ani_para", (String)newValue);
							// "Zoom" and "SlideUp" choose a light-on-dark scheme: white labels,
							// the second background style value and a semi-transparent black
							// preview (0x60000000). Every other animation gets black labels, the
							// first style value and a white preview.
							boolean isWhite = (TextUtils.equals((CharSequence) newValue, "Zoom") || TextUtils
									.equals("SlideUp", (CharSequence) newValue));
							// pref_drawer_icon_label_color is assigned further down in onCreate,
							// but this listener only runs on a later user change, so by then the
							// field has been set.
							if (pref_drawer_icon_label_color != null) {
								pref_drawer_icon_label_color
										.setColor(isWhite ? getResources().getColor(
												android.R.color.white)
												: getResources().getColor(
														android.R.color.black));
							}

							if (pref_drawer_bg_color_style != null) {
								pref_drawer_bg_color_style
										.setValue(isWhite ? getResources()
												.getStringArray(
														R.array.drawer_bg_color_style_values)[1]
												: getResources()
														.getStringArray(
																R.array.drawer_bg_color_style_values)[0]);
								int newBgColor = isWhite ? 0x60000000
										: Color.WHITE;
								if (pref_drawer_bg_color_style != null) {
									pref_drawer_bg_color_style
											.setPreviewColor(newBgColor);
									pref_drawer_bg_color_style
											.refreshPreviewColor();
								}
							}

							Launcher.setDirty(DrawerPrefActivity.this);
							return true;
						}
					});
		}

		// Unlike most preferences here, this one and the transition effect are used without a null
		// check, so both keys must exist in both preference XML files.
		pref_drawer_icon_label_color = (ColorPickerPreference) findPreference("pref_drawer_icon_label_color");
		pref_drawer_icon_label_color.setOnPreferenceChangeListener(new DrawerPrefActivity$DirtyListener(this));
		 
		pref_drawer_icon_scale = findPreference("pref_drawer_icon_scale");
		if (pref_drawer_icon_scale != null) {
			// The stored scale is a fraction, so 1.0 is shown as "100%". The cast truncates, so
			// 0.999 becomes 99.
			int iconScalePercent = (int) (SettingData
					.getDrawerIconScale(DrawerPrefActivity.this) * 100.0f);

			pref_drawer_icon_scale.setSummary(iconScalePercent + "%");

			pref_drawer_icon_scale
					.setOnPreferenceClickListener(new OnPreferenceClickListener() {

						public boolean onPreferenceClick(Preference preference) {
							showIconScaleDialog(DrawerPrefActivity.this, preference);
							return false;
						}
					});
		}

		pref_drawer_text_size = findPreference("pref_drawer_text_size");
		if (pref_drawer_text_size != null) {
			int textSizePercent = (int) (SettingData
					.getDrawerTextSize(DrawerPrefActivity.this) * 100.0f);
			// Shown text size is the stored percentage minus 10, except that stored values from
			// 101 to 105 are shown as 100. For example, a stored 1.30 shows "120%" and a stored
			// 1.05 shows "100%".
			if (textSizePercent > 100 && textSizePercent <= 105) {
				textSizePercent = 100;
			} else {
				textSizePercent -= 10;
			}
			pref_drawer_text_size.setSummary(textSizePercent + "%");

			pref_drawer_text_size
					.setOnPreferenceClickListener(new OnPreferenceClickListener() {

						public boolean onPreferenceClick(Preference preference) {
							showTextSizeDialog(DrawerPrefActivity.this);
							return false;
						}
					});
		}
		pref_drawer_bg_color_style = (IconListPreference) findPreference("pref_drawer_bg_color_style");
		if (pref_drawer_bg_color_style != null) {
			// The preview swatch is seeded from the saved colour so it is correct before any
			// change.
			int bgcolor = SettingData.getDrawerBgColor(this);
			pref_drawer_bg_color_style.setPreviewColor(bgcolor);
			pref_drawer_bg_color_style
					.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

						@Override
						public boolean onPreferenceChange(
								Preference preference, Object newValue) {
							// The colour is looked up from the newly chosen style value, because
							// the preference has not stored it yet when this listener runs.
							int bgcolor = SettingData.getDrawerBgColor(DrawerPrefActivity.this, (String) newValue);

							if (pref_drawer_bg_color_style != null) {
								pref_drawer_bg_color_style
										.setPreviewColor(bgcolor);
							}

							Launcher.setDirty(DrawerPrefActivity.this);
							return true;
						}
					});
		}

		pref_night_mode_prompt_title = findPreference("pref_night_mode_prompt_title");
		if (pref_night_mode_prompt_title != null) {
			pref_night_mode_prompt_title.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// Tapping the prompt leaves this screen for the main settings only while night
					// mode is off; when night mode is on, the tap does nothing.
					boolean nightMode = SettingData.getNightModeEnable(DrawerPrefActivity.this);
					if (!nightMode) {
						finish();
						LauncherSetting.startSetting(DrawerPrefActivity.this);
					}
					return false;
				}
			});
		}
		
		// With the paid key, the transition effect starts disabled when the saved orientation is
		// vertical, matching what the orientation listener does on change.
		if (!isCharge) {
			LauncherSetting.setupPrimePreferenceClick(
					DrawerPrefActivity.this, pref_drawer_folders);
		} else {
			pref_drawer_transition_effect
					.setEnabled((SettingData
							.getIsVerticalOrientation(DrawerPrefActivity.this) != true));
		}

		if (pref_drawer_enable_quick_A_Z_bar != null) {
			pref_drawer_enable_quick_A_Z_bar.setEnabled(true);
		}

		// Summaries are written as "rows x columns", for example "5 x 4", from the current profile
		// values.
		pref_drawer_grid_size.setSummary(mProfile.allAppsPortraitGridNumRows
				+ " x " + mProfile.allAppsPortraitGridNumCols);
		pref_drawer_landscape_grid_size
				.setSummary(mProfile.allAppsLandscapeGridNumRows
						+ " x " + mProfile.allAppsLandscapeGridNumCols);

		if (pref_drawer_folders != null) {
			pref_drawer_folders
					.setSummary(R.string.pref_drawer_folder_summary);
		}
		
		ActionBar actionbar2 = getActionBar();
		if (actionbar2 != null) {
			actionbar2.setHomeButtonEnabled(true);
			actionbar2.setDisplayHomeAsUpEnabled(true);
			// Shows the up arrow for the home button but hides the app icon; the home press is
			// handled in onOptionsItemSelected.
			actionbar2.setDisplayShowHomeEnabled(false);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			// The status bar is tinted here, not in onCreate, which lets it use the action bar's
			// measured height.
			UIUtil.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.setting_primary_color), actionBar.getHeight());
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		int itemId = item.getItemId();
		switch (itemId) {
		// The up button simply closes this screen.
		case android.R.id.home:
			finish();
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void showPortraitGridSizeDialog(final Activity activity) {
		View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
		final NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
		// Rows can be set from 2 to 10 and columns from 2 to 20. The picker starts at the
		// profile's current value.
		rowPicker.setMaxValue(10);
		rowPicker.setMinValue(2);
		rowPicker.setValue(mProfile.allAppsPortraitGridNumRows);
		((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
		final NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
		columnPicker.setMaxValue(20);
		columnPicker.setMinValue(2);
		columnPicker.setValue(mProfile.allAppsPortraitGridNumCols);
		((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
		final MaterialDialog dialog = new MaterialDialog(this);
		dialog.setTitle(R.string.pref_drawer_portrait_grid_size_title)
				.setContentView(view)
				.setPositiveButton(R.string.confirm, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The confirmed values are written straight into the shared DeviceProfile,
						// and there is no separate save call here. Cancel leaves the profile
						// untouched.
						mProfile.allAppsPortraitGridNumRows = rowPicker.getValue();
						mProfile.allAppsPortraitGridNumCols = columnPicker.getValue();
						pref_drawer_grid_size.setSummary(mProfile.allAppsPortraitGridNumRows
								+ " x " + mProfile.allAppsPortraitGridNumCols);
						Launcher.setDirty(activity);
						dialog.dismiss();
					}
				})
				.setNegativeButton(R.string.cancel, null).show();
	}

	private void showLandscapeGridSizeDialog(final Activity activity) {
		View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
		final NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
		rowPicker.setMaxValue(10);
		rowPicker.setMinValue(2);
		rowPicker.setValue(mProfile.allAppsLandscapeGridNumRows);
		((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
		final NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
		columnPicker.setMaxValue(20);
		columnPicker.setMinValue(2);
		columnPicker.setValue(mProfile.allAppsLandscapeGridNumCols);
		((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
		final MaterialDialog dialog = new MaterialDialog(this);
		dialog.setTitle(R.string.pref_drawer_landscape_grid_size_title)
				.setContentView(view)
				.setPositiveButton(R.string.confirm, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same as the portrait dialog, but it writes the landscape row and column
						// fields.
						mProfile.allAppsLandscapeGridNumRows = rowPicker.getValue();
						mProfile.allAppsLandscapeGridNumCols = columnPicker.getValue();
						pref_drawer_landscape_grid_size.setSummary(mProfile.allAppsLandscapeGridNumRows
								+ " x " + mProfile.allAppsLandscapeGridNumCols);
						Launcher.setDirty(activity);
						dialog.dismiss();
					}
				})
				.setNegativeButton(R.string.cancel, null).show();
	}

	// 把进度对齐到最近的刻度
	private static int roundProgress(SeekBar bar, int parts) {
		// Snaps progress to the nearest of parts equal steps. With max 160 and 8 parts, step is
		// 20: a progress of 47 gives index 2 with remainder 7, which is not above 10, so the
		// result is 40. A progress of 52 gives remainder 12, so the result is 60.
		int step = bar.getMax() / parts;
		int progress = bar.getProgress();
		int index = progress / step;
		int rounded = (progress % step > step / 2 ? index + 1 : index) * step;
		// Results within half a step of either end snap to the exact end. With step 20, anything
		// up to 10 becomes 0 and anything above 150 becomes 160.
		if (rounded <= step / 2) {
			rounded = 0;
		} else if (rounded > bar.getMax() - step / 2) {
			rounded = bar.getMax();
		}
		return rounded;
	}

	// 进度转换为图标缩放百分比 (60 - 140)
	private static int getIconScaleFromProgress(SeekBar bar) {
		// Eight steps cover 60% to 140% in 10% increments. With max 160, step is 20: a progress of
		// 80 gives index 4, so the scale is 100. A remainder of exactly half a step rounds up
		// here.
		int step = bar.getMax() / 8;
		int progress = bar.getProgress();
		int index = progress / step;
		int scale = (progress % step >= step / 2 ? index + 1 : index) * 10 + 60;
		// Clamps the result to the 60–140 range.
		return scale > 60 ? scale >= 140 ? 140 : scale : 60;
	}

	// 进度转换为保存的文字大小百分比
	private static int getTextSizeFromProgress(SeekBar bar) {
		// Splits the bar into four steps, giving five bands centred on 0, 1, 2, 3 and 4 steps.
		// These map to 70, 90, 105, 130 and 150. For example, with max 100 the step is 25, and a
		// progress of 40 falls between 37 and 62, so it gives 105.
		int step = bar.getMax() / 4;
		int progress = bar.getProgress();
		// A progress outside 0 to max matches no band and is returned unchanged.
		if (progress >= 0 && progress <= step / 2) {
			progress = 70;
		} else if (progress > step / 2 && progress <= step * 3 / 2) {
			progress = 90;
		} else if (progress > step * 3 / 2 && progress <= step * 5 / 2) {
			progress = 105;
		} else if (progress > step * 5 / 2 && progress <= step * 7 / 2) {
			progress = 130;
		} else if (progress > step * 7 / 2 && progress <= bar.getMax()) {
			progress = 150;
		}
		return progress;
	}

	// 进度转换为显示的文字大小百分比
	private static int getTextSizeSummaryFromProgress(SeekBar bar) {
		int step = bar.getMax() / 4;
		int progress = bar.getProgress();
		// Uses the same bands as getTextSizeFromProgress but gives the shown percentages 60, 80,
		// 100, 120 and 140, so a saved 105 is shown as 100.
		if (progress >= 0 && progress <= step / 2) {
			progress = 60;
		} else if (progress > step / 2 && progress <= step * 3 / 2) {
			progress = 80;
		} else if (progress > step * 3 / 2 && progress <= step * 5 / 2) {
			progress = 100;
		} else if (progress > step * 5 / 2 && progress <= step * 7 / 2) {
			progress = 120;
		} else if (progress > step * 7 / 2 && progress <= bar.getMax()) {
			progress = 140;
		}
		return progress;
	}

	private void showIconScaleDialog(final Activity activity, final Preference preference) {
		View view = activity.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
		final SeekBar bar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
		// The dialog is built only for the drawer icon scale preference; any other preference
		// passed in gets no dialog.
		if (preference == pref_drawer_icon_scale) {
			int scale = (int) (SettingData.getDrawerIconScale(activity) * 100.0f);
			bar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.seekbar_nine_background));
			bar.setMax(160);
			int step = bar.getMax() / 8;
			// This turns a stored scale back into a bar position. 100% gives (100 − 60) / 10 = 4
			// steps, so with step 20 the progress is 80. 60% gives 0 and 140% gives 160.
			int progress = (scale - 60) / 10 * step;
			// Snaps to the ends in the same way as roundProgress, so a scale below 60 starts at 0.
			if (progress <= step / 2) {
				progress = 0;
			} else if (progress > bar.getMax() - step / 2) {
				progress = bar.getMax();
			}
			bar.setProgress(progress);
			bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// When the user lets go, the thumb is snapped to one of mIconPart steps, so
					// the value read on confirm is always a whole step.
					seekBar.setProgress(roundProgress(seekBar, mIconPart));
				}
			});
			final MaterialDialog dialog = new MaterialDialog(activity);
			dialog.setTitle(R.string.pref_icon_scale_title).setContentView(view)
					.setPositiveButton(R.string.confirm, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The percentage is stored as a fraction, for example 80 becomes 0.8.
							// The summary is updated at once to match.
							int iconScale = getIconScaleFromProgress(bar);
							SettingData.setDrawerIconScale(activity, iconScale / 100.0f);
							preference.setSummary(iconScale + "%");
							Launcher.setDirty(activity);
							dialog.dismiss();
						}
					})
					.setNegativeButton(R.string.cancel, null).show();
		}
	}

	private void showTextSizeDialog(final Activity activity) {
		View view = activity.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
		final SeekBar bar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
		int textSize = (int) (SettingData.getDrawerTextSize(activity) * 100.0f);
		// The bar maximum is not set here, so it comes from the inflated layout. One quarter of it
		// is the starting step unit, and a saved size from 71 to 90 keeps exactly one step.
		int progress = bar.getMax() / 4;
		// A saved size up to 70 starts at 0. From 91 to 105 it starts at two steps, from 106 to
		// 130 at three, and from 131 to 150 at the maximum.
		if (textSize <= 70) {
			progress = 0;
		} else if (textSize > 90) {
			if (textSize <= 105) {
				progress *= 2;
			} else if (textSize <= 130) {
				progress *= 3;
			} else if (textSize <= 150) {
				progress = bar.getMax();
			} else {
				progress = textSize;
			}
		}
		bar.setProgress(progress);
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Snaps to one of mTitlePart steps when the user lets go, so
				// getTextSizeFromProgress lands at the centre of a band.
				seekBar.setProgress(roundProgress(seekBar, mTitlePart));
			}
		});
		final MaterialDialog dialog = new MaterialDialog(activity);
		dialog.setTitle(R.string.pref_desktop_text_size_title)
				.setContentView(view)
				.setPositiveButton(R.string.confirm, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Stores the saved-size percentage, for example 105 as 1.05, but writes
						// the shown value, 100%, to the summary.
						SettingData.setDrawerTextSize(activity, getTextSizeFromProgress(bar) / 100.0f);
						if (pref_drawer_text_size != null) {
							pref_drawer_text_size.setSummary(getTextSizeSummaryFromProgress(bar) + "%");
						}
						Launcher.setDirty(activity);
						dialog.dismiss();
					}
				})
				.setNegativeButton(R.string.cancel, null).show();
	}
}
