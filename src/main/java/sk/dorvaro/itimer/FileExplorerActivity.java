/*
 * Lets the user browse the device's file system and pick one file, returning its absolute path as
 * the action of the result Intent. onCreate chooses a themed or plain layout and takes an
 * extension set from the launching Intent's "filter" extra. It then lists either the last visited
 * folder or the root. listDirectory rebuilds two parallel lists, display names and paths, which
 * onListItemClick indexes by row position. Tapping a folder relists it; tapping a file returns it,
 * but files over 100000 bytes first need confirmation in a dialog whose OK listener finishes the
 * activity.
 */
package sk.dorvaro.itimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import sk.dorvaro.itimer.adapter.FileAdapter;
import sk.dorvaro.itimer.objects.AnyFileFilter;

public class FileExplorerActivity extends ListActivity {

    /**
     * Labels shown in the list, one per row; kept in step with filePaths so a single row position
     * indexes both.
     */
    private List displayNames = null;
    /**
     * Full path for each row at the same index as displayNames, including the root and ".."
     * entries.
     */
    private List filePaths = null;
    private TextView pathView;
    private String rootPath = "/";
    /**
     * Parent folder of the last file tapped; static, so a later explorer in the same process opens
     * there instead of at rootPath.
     */
    private static String lastDirectory = null;
    /**
     * Extensions used when the filter extra holds any code other than 1, 2 or 3.
     */
    private static final Vector mediaExtensions = new Vector();

    static{
        mediaExtensions.add("3gp");
        mediaExtensions.add("mp4");
        mediaExtensions.add("m4a");
        mediaExtensions.add("mp3");
        mediaExtensions.add("mid");
        mediaExtensions.add("wav");
        mediaExtensions.add("ogg");
    }
    
    private static final Vector itiFilter = new Vector();

    static{
        itiFilter.add("iti");
    }
    
    private static final Vector itsFilter = new Vector();

    static{
        itsFilter.add("its");
    }
    
    private static final Vector itaFilter = new Vector();

    static{
        itaFilter.add("ita");
    }
    
    /**
     * Set in onCreate from the list design preference and read by listDirectory and
     * showLargeFileDialog; being static, it holds the value of the most recently created explorer.
     */
    private static boolean themed = false;
    
    private AnyFileFilter fileFilter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A design containing "edd" selects the themed layout, and "_o" additionally turns the
        // info text yellow.
        if(Prefs.getListDesign(this).contains("edd")){
            themed = true;
            setContentView(R.layout.explorer);
            if(Prefs.getListDesign(this).contains("_o")){
                TimerActivity.setTextViewColor(this, R.id.info, getResources().getColor(R.color.yellowD));
            }
        }else{
            themed = false;
            setContentView(R.layout.simple_explorer);
        }
        
        // Only the plain layout takes its colours from the preference-driven TimerActivity
        // helpers.
        if(!themed){
            applyTheme();
        }
        
        fileFilter = new AnyFileFilter();
        
        Intent launcher = getIntent();
        // Without a filter extra, no extension set is assigned here and the info text keeps its
        // layout text. Codes 1, 2 and 3 pick the iti, its and ita sets; any other value, including
        // the default 0, picks the media set.
        if(launcher != null && launcher.hasExtra("filter")){
            switch(launcher.getIntExtra("filter", 0)){
                case 1:
                    fileFilter.extensions = itiFilter;
                    ((TextView)findViewById(R.id.info)).setText(R.string.browse_for_iti);
                    break;
                case 2:
                    fileFilter.extensions = itsFilter;
                    ((TextView)findViewById(R.id.info)).setText(R.string.browse_for_its);
                    break;
                case 3:
                    fileFilter.extensions = itaFilter;
                    ((TextView)findViewById(R.id.info)).setText(R.string.browse_for_ita);
                    break;
                default:
                    fileFilter.extensions = mediaExtensions;
                    ((TextView)findViewById(R.id.info)).setText(R.string.browse_for_sound);
                    break;
            }
        }
        
        // pathView has to be found before listDirectory runs, because listDirectory writes the
        // current path into it.
        pathView = (TextView) findViewById(R.id.path);
        
        if (lastDirectory != null) {
            listDirectory(lastDirectory);
        } else {
            listDirectory(rootPath);
        }
        
    }
    
    /**
     * Replaces both row lists with the entries of directoryName that pass fileFilter, sorted in
     * File's natural path order, then installs a new adapter. Outside the root, the first two rows
     * are the root itself and "..", which maps to the parent path. For example, listing
     * /sdcard/music gives "/", ".." pointing to /sdcard, and then the entries. Folders get a
     * trailing slash in their display name only.
     */
    private void listDirectory(String directoryName) {
        // The plain layout passes true to FileAdapter and the themed one passes false.
        boolean oddRow = false;
        if(!themed){
            oddRow = true;
        }
        pathView.setText(getString(R.string.path) + directoryName);
        displayNames = new ArrayList();
        filePaths = new ArrayList();
        File directory = new File(directoryName);
        File[] files = directory.listFiles(fileFilter);
        // an unreadable or missing directory yields no listing
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files);
        // The comparison is on the string, so only the exact root path omits the two navigation
        // rows.
        if ( !directoryName.equals(rootPath)) {
            displayNames.add(rootPath);
            filePaths.add(rootPath);
            displayNames.add("..");
            filePaths.add(directory.getParent());
        }
        for ( int i=0; i < files.length; i++) {
            File file = files[i];
            filePaths.add(file.getPath());
            if ( file.isDirectory())
                displayNames.add(file.getName() + "/");
            else
                displayNames.add(file.getName());
        }
        setListAdapter(new FileAdapter(this, R.layout.file_item, displayNames, oddRow));        
    }
    
    /**
     * Reads filePaths by position, which relies on the row order that listDirectory built.
     * Readable folders are listed in place, while unreadable ones only show a toast. A tapped file
     * records its folder in lastDirectory before any result, so the folder is remembered even if
     * the large-file dialog is cancelled.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        File file = new File((String)filePaths.get(position));
        if ( file.isDirectory()) {
            if ( file.canRead())
                listDirectory((String)filePaths.get(position));
            else {
                Toast.makeText(this, getString(R.string.cant_read_folder, file.getName()), Toast.LENGTH_SHORT).show();
            }
        } else {
            lastDirectory = file.getParent();
            // File.length is in bytes: a 150000-byte file opens the dialog, while a 90000-byte
            // file returns at once.
            if(file.length() > 100000L){
                showLargeFileDialog(file.getAbsolutePath());
            }else{
                // The chosen path travels as the Intent's action string, the same way
                // ExplorerOkListener returns it.
                setResult(Activity.RESULT_OK, new Intent(file.getAbsolutePath()));
                finish();
            }
        }
    }
    
    /**
     * Builds a confirmation dialog from the shared custom layout with two of its views hidden. OK
     * returns path and closes the explorer; Cancel only closes the dialog.
     */
    private void showLargeFileDialog(final String path){
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogLayout = themed ? inflater.inflate(R.layout.dialog_custom, null) : 
                inflater.inflate(R.layout.simple_dialog_custom, null);
        dialogLayout.findViewById(R.id.layout).setVisibility(View.GONE);
        dialogLayout.findViewById(R.id.check_state).setVisibility(View.GONE);
        
        // The dialog is created before the listeners so that both can hold it and dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogLayout).create();
        
        ((TextView)dialogLayout.findViewById(R.id.title)).setText(R.string.file_too_large);
        ((TextView)dialogLayout.findViewById(R.id.message)).setText(getString(R.string.file_size_exceeded, 100000L));
        
        dialogLayout.findViewById(R.id.dialog_ok_button).setOnClickListener(new ExplorerOkListener(this, path, dialog));
        
        dialogLayout.findViewById(R.id.dialog_cancel_button).setOnClickListener(new ExplorerCancelListener(this, dialog));
        
        // The plain layout takes its dialog colours from preferences; the themed layout recolours
        // only for the "_o" design.
        if(!themed){
            TimerActivity.applyDialogColors(this, dialogLayout);
            TimerActivity.applyBackground(this, dialogLayout.findViewById(2131492875));
        }else{
            if(Prefs.getListDesign(this).contains("_o")){
                int backgroundColor = getResources().getColor(R.color.yellowD);
                NewTimer.applyTextColors(dialogLayout, new int[]{R.id.title,R.id.message}, backgroundColor);
                NewTimer.applyBackgroundResources(dialogLayout, new int[]{R.id.layout}, R.drawable.fill_yellow_rounded);
            }
        }
        dialog.show();
    }
    
    /**
     * Colours the background and the info and path labels from preferences, for the plain layout
     * only.
     */
    private void applyTheme(){
        TimerActivity.applyBackground(this, findViewById(R.id.main));
        TimerActivity.applyTextViewColor(this, (TextView) findViewById(R.id.info));
        TimerActivity.applyTextViewColor(this, (TextView) findViewById(R.id.path));
    }

    /**
     * Confirms a large file. It returns the path with result Activity.RESULT_OK, then closes both
     * the dialog and the explorer.
     */
    static class ExplorerOkListener implements View.OnClickListener {

        final FileExplorerActivity activity;
        final String      path;
        final AlertDialog dialog;

        ExplorerOkListener(final FileExplorerActivity activity, final String path, final AlertDialog dialog) {
            this.activity = activity;
            this.path = path;
            this.dialog = dialog;
        }

        @Override
        public void onClick(final View v) {
            activity.setResult(Activity.RESULT_OK, new Intent(path));
            dialog.dismiss();
            activity.finish();
        }
    }

    /**
     * Closes the large-file dialog without setting a result, leaving the user in the current
     * folder listing.
     */
    static class ExplorerCancelListener implements View.OnClickListener {

        final FileExplorerActivity activity;
        final AlertDialog          dialog;

        ExplorerCancelListener(final FileExplorerActivity activity, final AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(final View v) {
            dialog.dismiss();
        }
    }
}
