/*
 * Lets the user browse from /sdcard/ and pick a file. The chosen absolute path is returned in the
 * "fileSelected" extra with RESULT_OK. An optional "filterFileExtension" string list keeps only
 * files whose extension, including the dot, is in that list, while directories always pass.
 * Listing starts only once read permission is held, and a denial finishes the activity. fill
 * rebuilds the list and adapter on every directory change. The back key and the ".." row move up
 * until a directory named sdcard or the filesystem root is reached.
 */
package com.obriro;

import android.annotation.TargetApi;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@TargetApi(23)
public class FileChooser extends ListActivity {

	private File currentDir;
	private FileArrayAdapter adapter;
	private File fileSelected;
	private FileFilter fileFilter;
	private ArrayList<String> extensions;
	private final int REQUEST_READ_PERMISSION = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);




		//if user choose filter extension
		Bundle bun = getIntent().getExtras();

		if (bun != null && bun.getStringArrayList("filterFileExtension") != null) {
			extensions = bun.getStringArrayList("filterFileExtension");
			fileFilter = new FileFilter() {

				@Override
				public boolean accept(File file) {

					if(file.isDirectory())
						return true;

					else{
						if(file.getName().contains(".")){
							// Matching is exact and case-sensitive on the text after the last dot.
							// For example, "a.tar.gz" is tested as ".gz", and "song.MP3" passes
							// only if ".MP3" is listed. A name with no dot is rejected.
							return extensions.contains(file.getName().substring(file.getName().lastIndexOf(".")));
						}
						return false;
					}
				}
			};

		}

		// Below API 23 the permission is granted at install, so listing starts at once. Otherwise
		// listing waits for onRequestPermissionsResult. From API 33 sound files need READ_MEDIA_AUDIO.
		if (Build.VERSION.SDK_INT >= 23) {
			String read = Build.VERSION.SDK_INT >= 33 ? android.Manifest.permission.READ_MEDIA_AUDIO : android.Manifest.permission.READ_EXTERNAL_STORAGE;
			if (ContextCompat.checkSelfPermission(this, read) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{read}, REQUEST_READ_PERMISSION);
			} else {
				currentDir = new File("/sdcard/");
				fill(currentDir);
			}
		} else {
			currentDir = new File("/sdcard/");
			fill(currentDir);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
	                                       @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty grantResults, as when the request is cancelled, counts as a denial and closes
		// the chooser.
		if (requestCode == REQUEST_READ_PERMISSION) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				currentDir = new File("/sdcard/");
				fill(currentDir);
			} else {
				finish();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// At a directory named exactly sdcard, or at the root, back closes the chooser.
			// Elsewhere it lists the parent directory.
			if (currentDir.getName().equals("sdcard") || currentDir.getParentFile() == null) {
				finish();
			} else {
				currentDir = currentDir.getParentFile();
				fill(currentDir);
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void fill(File f){

		File[]dirs;

		if (fileFilter!=null){
			// For an unreadable directory, listFiles gives null. The loop below then throws into
			// the empty catch, so only the ".." row is shown.
			dirs = f.listFiles(fileFilter);

		}else{
			dirs = f.listFiles();
		}

		this.setTitle(getString(R.string.currentDir) + ": " + f.getName());
		List<Option>dir = new ArrayList<Option>();
		List<Option>fls = new ArrayList<Option>();
		try{
			for (File ff: dirs)
			{ 
				// Hidden entries are left out, both folders and files.
				if(ff.isDirectory() && !ff.isHidden())
					//set folders to list
					dir.add(new Option(ff.getName(),getString(R.string.folder),ff.getAbsolutePath(),true,false));
				else
				{
					if(!ff.isHidden()){
						//set files to list
						fls.add(new Option(ff.getName(),getString(R.string.fileSize)+ ": "+ff.length(),ff.getAbsolutePath(),false,false));
					}
				}
			}
		}catch(Exception e){}

		// add sort
		Collections.sort(dir);
		// Each group is sorted by Option's natural order, and folders are placed before files.
		Collections.sort(fls);
		dir.addAll(fls);

		//if current directory isn't root
		if(!f.getName().equalsIgnoreCase("sdcard") && f.getParentFile()!=null){
		// The ".." row goes first unless the directory is named sdcard (any case) or has no
		// parent. Its path is the parent directory.
		dir.add(0,new Option("..", getString(R.string.parentDirectory),f.getParent(),false,true));
		}

		// A new adapter is built on each fill, so onListItemClick reads items from the current
		// listing.
		adapter = new FileArrayAdapter(FileChooser.this,R.layout.file_view,dir);
		this.setListAdapter(adapter);
	}

	/*on list item click*/
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Option o = adapter.getItem(position);
		//if clicked item is folder or parent
		if(o.isFolder()|| o.isParent()){
			// Folder and ".." rows navigate within the chooser. Any other row is returned as the
			// result.
			currentDir = new File(o.getPath());

			fill(currentDir);
		} else {
			fileSelected = new File(o.getPath());
			Intent resultIntent = new Intent();
			resultIntent.putExtra("fileSelected",fileSelected.getAbsolutePath());
			setResult(RESULT_OK,resultIntent);
			finish();
		}
	}
}
