/*
 * Level picker: lists LevelManager.levelNames in landscape and starts GameActivity for the tapped
 * entry. Music pauses and resumes with the activity.
 */
package com.calvotro.ro.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calvotro.resources.R;
import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.level.LevelManager;

public class ListMapsActivity extends ListActivity
{

	@Override
	protected void onPause() {
		super.onPause();
        AudioSystem.instance.pauseMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
        AudioSystem.instance.resumeMusic();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        LevelManager.loadGameData(this);
        setContentView(R.layout.selectlist);
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, LevelManager.levelNames));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent gameIntent = new Intent(this, GameActivity.class);
        Bundle bundle = new Bundle();
        // The list position is used directly as the level id, so the order of levelNames maps rows
        // to ids. For example, tapping the third row sends levelId 2, and levelselected makes
        // GameActivity reset the save and set progress to 2.
        bundle.putInt("levelId", position);
        bundle.putBoolean("levelselected", true);
        gameIntent.putExtras(bundle);
        startActivity(gameIntent);
    }
}
