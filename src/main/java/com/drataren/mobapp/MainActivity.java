/*
 * Runs the home screen for the active student account. onCreate takes the domain and token from
 * SessionPrefs, or the token from the launching intent. It then loads the matching StudentDatabase
 * record, parses its icon codes into menuItems and binds them to the grid, where tapping a tile
 * opens the screen whose label matches. Tapping the toolbar picture opens a dialog of every stored
 * account: a tap copies that account into SessionPrefs and relaunches this activity, a long press
 * deletes it after confirmation, and a button opens Login to add another. onCreate also queues an
 * icon-list request handled by IconListCallback and wires the navigation drawer.
 */
package com.drataren.mobapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import androidx.appcompat.app.AppCompatActivity;

import app.client.ApiClient;
import app.client.IconListCallback;
import app.client.SessionPrefs;
import app.student.adapters.MenuAdapter;
import app.student.adapters.UserSwitchAdapter;
import app.student.session.StudentDatabase;
import app.student.model.MenuItem2;
import app.student.model.StudentRecord;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public ImageView navImageView, toolbarIcon;
    public TextView navProfileName;
    public GridView menuGrid;
    /**
     * Static, so the value belongs to the class rather than to one activity instance; it is set to
     * true just before Login is started from the account dialog.
     */
    public static boolean addingNewUser = false;
    /**
     * Built as base URL plus "/MobAPI/mProfile/ProfilePic/" plus student id: first from
     * SessionPrefs values, then rebuilt from the database record once it is found.
     */
    public String profilePicUrl = "";
    /**
     * Holds the intent last built by a grid tap or the add-account button; a grid tap starts it
     * only when the label matched a case.
     */
    public Intent pendingIntent;
    public String baseUrl = "";
    public AlertDialog.Builder dialogBuilder;
    public Button updateButton;
    public String token;
    /**
     * Snapshot of the StudentDatabase rows shown in the switch dialog; list positions index
     * straight into it, so it is reloaded each time the dialog adapter is rebuilt.
     */
    public List<StudentRecord> accounts = new ArrayList<>();
    public ListView accountListView ;
    /**
     * Filled by populateMenuItems and handed to MenuAdapter in setupMenuGrid, so onCreate fills it
     * before the grid is set up.
     */
    public List<MenuItem2> menuItems = new ArrayList<>(); // Dynamic menu list
    /**
     * Set to this activity and used as the Context for preferences, the database and dialogs.
     */
    public Context appContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appContext = MainActivity.this;
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        toolbarIcon = findViewById(R.id.toobaricon);
        menuGrid = findViewById(R.id.gridview);

        // First-pass session values come from SessionPrefs and the "student_care_system"
        // preferences file; the try block below replaces them when a database record matches the
        // token.
        baseUrl = SessionPrefs.getSavedDomain(this.appContext);
        token = SessionPrefs.getAuthToken(this.appContext);
        String studentId = appContext.getSharedPreferences("student_care_system", MODE_PRIVATE).getString("StudentId", null);
        profilePicUrl = baseUrl + "/MobAPI/mProfile/ProfilePic/" + studentId;

        updateButton = findViewById(R.id.updateApp);
        updateButton.setVisibility(View.GONE);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        Log.d("PHOTO:token", profilePicUrl);
        // Loading the picture here, from the preference-based URL, means the toolbar and drawer
        // header get an image even when the database lookup below fails; both are reloaded with
        // the record's URL on success.
        Picasso.get().load(profilePicUrl).into(toolbarIcon, null);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);
        navImageView = headerView.findViewById(R.id.nav_imageView);
        navProfileName = headerView.findViewById(R.id.nav_profile_name);
        navProfileName.setText("Sample School \nv2.1.1");
        Picasso.get().load(profilePicUrl).into(navImageView, null);
        // A saved token takes priority; only when none is saved is the "token" extra of the
        // launching intent used, which then keys the database lookup and the icon-list request.
        if (SessionPrefs.getAuthToken(MainActivity.this.appContext) == null) {
            token = getIntent().getExtras().getString("token");
        } else {
            token = SessionPrefs.getAuthToken(MainActivity.this.appContext);
        }
        // Any failure here, such as no record for the token or a malformed icon string, is caught
        // and shown as a toast. populateMenuItems is then skipped, so menuItems stays empty on a
        // first creation and the grid shows no tiles.
        try {
            StudentRecord student = new StudentDatabase(this).getStudentByToken(token);
               baseUrl = student.url;
               profilePicUrl = student.url + "/MobAPI/mProfile/ProfilePic/" + student.studentId;
            // Icons are stored as a bracketed, comma-separated list. For example "[1, 3, 7]" loses
            // all whitespace to give "[1,3,7]", the substring drops the first and last characters
            // to give "1,3,7", and the split and parse give {1,3,7}. For "[]" the split yields one
            // empty string, parseInt throws, and the catch below handles it.
            String raw = student.icons;
            // Clean up whitespace and split
            raw = raw.replaceAll("[\\p{Z}\\s]+", "");
            String inner = raw.substring(1, raw.length() - 1);
            String[] iconStrings = inner.split(",");
            int[] icons = new int[iconStrings.length];
            for (int i = 0; i < iconStrings.length; i++) {
                icons[i] = Integer.parseInt(iconStrings[i]);
            }
            Log.d("ICONS", "Total icons:" + icons.length);
            populateMenuItems(icons); // populate list
            Picasso.get().load(profilePicUrl).into(toolbarIcon, null);
            Picasso.get().load(profilePicUrl).into(navImageView, null);
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Oops! An error has occurred." + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // One Dialog is reused for every toolbar tap; setting its content view again on each tap
        // means the list view and button are looked up fresh each time.
        final Dialog dialog = new Dialog(this);
        toolbarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // custom dialog
                dialog.setContentView(R.layout.custom_dislog_layout);
                accountListView = dialog.findViewById(R.id.toolbar_dialog_list_view);
                StudentDatabase localdb = new StudentDatabase(MainActivity.this);
                 // Reloaded on every open, so accounts added through Login or deleted earlier show
                 // up the next time the dialog opens.
                 accounts = localdb.getAllStudents();
                localdb.close();
                Log.d("SIZE", "" + accounts.size());
                UserSwitchAdapter adapter = new UserSwitchAdapter(MainActivity.this, accounts);
                accountListView.setAdapter(adapter);
                Log.d("ADAPTER", "Attached total: " + accounts.size());
                dialog.show();
                Button Btn = dialog.findViewById(R.id.switch_add_new);
                Btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is set before Login starts; this activity is not finished, so
                        // it stays underneath Login.
                        addingNewUser = true;
                        pendingIntent = new Intent(MainActivity.this, Login.class);
                        startActivity(pendingIntent);
                        Log.d("TOTAL_USER", "" + accounts.size());
                    }
                });
                accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Makes the tapped record the active session by writing its id, login,
                        // password, token and domain to SessionPrefs, then starts a new
                        // MainActivity whose onCreate reads those values back.
                        StudentRecord record = accounts.get(position);
                        SessionPrefs.saveStudentId(MainActivity.this.appContext, record.studentId);
                        SessionPrefs.saveTestValue(MainActivity.this.appContext, record.loginId);
                        SessionPrefs.saveTetValue(MainActivity.this.appContext, record.password);
                        SessionPrefs.saveAuthToken(MainActivity.this.appContext, record.token);
                        SessionPrefs.saveDomain(MainActivity.this.appContext, record.url);
                        Intent intent = new Intent(MainActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                });
                // Returning true consumes the long press, so the item click listener does not also
                // switch accounts.
                accountListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this.appContext);
                        builder.setTitle("Confirm");
                        builder.setMessage("Are you sure?");
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // The record is read before the list is reloaded, because position
                                // refers to the list as it was when the long press happened.
                                StudentRecord rc = accounts.get(position);
                                StudentDatabase localdb = new StudentDatabase(MainActivity.this.appContext);
                                SQLiteDatabase db_sql;
                                try {
                                    db_sql = localdb.getWritableDatabase();
                                    // Rows are matched on SchoolCode and LoginId together. Any
                                    // exception from opening or deleting is ignored, and the list
                                    // is reloaded either way.
                                    db_sql.delete("STUDENT", "SchoolCode = ? AND LoginId = ?", new String[]{rc.schoolCode, rc.loginId});

                                } catch (Exception ignored) {
                                }
                                accounts = localdb.getAllStudents();
                                localdb.close();
                                // The deleted account was the active one when the "test"
                                // preference equals its loginId and the saved domain equals its
                                // url. Only then is the session replaced: with the first remaining
                                // account if any remain, otherwise with empty strings. Both
                                // branches continue to Login.
                                String test = MainActivity.this.appContext.getSharedPreferences("student_care_system", MODE_PRIVATE).getString("test", null);
                                String baseUrl = SessionPrefs.getSavedDomain(MainActivity.this.appContext);
                                if (test.equals(rc.loginId) && baseUrl.equals(rc.url)) {
                                    Intent intent;
                                    if (accounts.size() > 0) {
                                        SessionPrefs.saveDomain(MainActivity.this.appContext, accounts.get(0).url);
                                        SessionPrefs.saveStudentId(MainActivity.this.appContext, accounts.get(0).studentId);
                                        SessionPrefs.saveTestValue(MainActivity.this.appContext, accounts.get(0).loginId);
                                        SessionPrefs.saveTetValue(MainActivity.this.appContext, accounts.get(0).password);
                                        SessionPrefs.saveAuthToken(MainActivity.this.appContext, accounts.get(0).token);
                                        intent = new Intent(MainActivity.this.appContext, Login.class);
                                    } else {
                                        SessionPrefs.saveDomain(MainActivity.this.appContext, "");
                                        SessionPrefs.saveStudentId(MainActivity.this.appContext, "");
                                        SessionPrefs.saveTestValue(MainActivity.this.appContext, "");
                                        SessionPrefs.saveTetValue(MainActivity.this.appContext, "");
                                        SessionPrefs.saveAuthToken(MainActivity.this.appContext, "");
                                        intent = new Intent(MainActivity.this.appContext, Login.class);
                                    }
                                    startActivity(intent);
                                }
                                // The adapter is rebuilt from the reloaded list so that positions
                                // match the rows that remain, and the reused dialog is shown again
                                // with them.
                                Log.d("SIZE", "" + accounts.size());
                                UserSwitchAdapter adapter = new UserSwitchAdapter(MainActivity.this, accounts);
                                accountListView.setAdapter(adapter);
                                Log.d("ADAPTER", "Attached total: " + accounts.size());
                                dialog.show();

                                dialogInterface.dismiss();
                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining only shows a toast and closes the confirmation;
                                // nothing is deleted.
                                Toast.makeText(MainActivity.this.appContext, "NO", Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        return true;
                    }
                });
            }
        });
        // Called after the try block so the adapter is built from the list populateMenuItems has
        // just filled.
        setupMenuGrid();

        // The icon list request uses the saved domain and the token chosen above, and its result
        // is handled by the callback.
        ApiClient.init(SessionPrefs.getSavedDomain(MainActivity.this.appContext))
                .getApiService().getStudent(token).enqueue(new IconListCallback(this, token));


        // The toggle ties the toolbar's navigation button to the drawer; syncState sets the
        // indicator to match the drawer's current open or closed state.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle =
                new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

    }

    /**
     * Routes each tap by the text shown on the tile, so every case label must match a title in
     * populateMenuItems exactly, line breaks included. Titles with no case (VOICE SMS, E-Library,
     * Achievement and "Complaints,\nSuggestions") fall to default and are only logged. Each
     * matched intent is built on the application context.
     */
    public final void setupMenuGrid() {
        // Create an adapter with your menuItems list
        MenuAdapter adapter = new MenuAdapter(this, menuItems);
        menuGrid.setAdapter(adapter);

        // Open the screen that matches the tapped menu label
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on each tile view from MenuAdapter containing a TextView with id textview
                // that holds the title.
                TextView textView = view.findViewById(R.id.textview);
                String text = textView.getText().toString();
                boolean matched = false;
                switch (text) {
                    case "Profile":
                        pendingIntent = new Intent(MainActivity.this.getApplicationContext(), StudentProfile.class);
                        matched = true;
                        break;
                    case "Homework":
                        pendingIntent = new Intent(MainActivity.this.getApplicationContext(), HomeWork.class);
                        matched = true;
                        break;
                    case "Attendance":
                        pendingIntent = new Intent(MainActivity.this.getApplicationContext(), Attendance.class);
                        matched = true;
                        break;
                    case "Holidays":
                        pendingIntent = new Intent(MainActivity.this.getApplicationContext(), Holidays.class);
                        matched = true;
                        break;
                    case "Time Table":
                        pendingIntent = new Intent(MainActivity.this.getApplicationContext(), Time_Tables.class);
                        matched = true;
                        break;
                    case "Photo Gallery":
                        pendingIntent = new Intent(MainActivity.this.getApplicationContext(), PhotoGalleryMain.class);
                        matched = true;
                        break;
                    case "Fees":
                        pendingIntent = new Intent(MainActivity.this.getApplicationContext(), FeeReceipt.class);
                        matched = true;
                        break;
                    case "Report Card":
                        pendingIntent = new Intent(MainActivity.this.getApplicationContext(), Report_Card.class);
                        matched = true;
                        break;
                    case "Toppers":
                        pendingIntent = new Intent(MainActivity.this.getApplicationContext(), Toppers.class);
                        matched = true;
                        break;
                    case "Kids Corner":
                        pendingIntent = new Intent(MainActivity.this.getApplicationContext(), Kids_Korner.class);
                        matched = true;
                        break;
                    case "Messages,\nNotice":
                        pendingIntent = new Intent(MainActivity.this.getApplicationContext(), Message_And_Notice.class);
                        matched = true;
                        break;
                    case "Syllabus,Model,\nPapers":
                        pendingIntent = new Intent(MainActivity.this.getApplicationContext(), Syllabus_Model_paper.class);
                        matched = true;
                        break;
                    case "Bus GPS,\nLocation":
                        pendingIntent = new Intent(MainActivity.this.getApplicationContext(), MapsActivity.class);
                        matched = true;
                        break;
                    case "School News":
                        pendingIntent = new Intent(MainActivity.this.getApplicationContext(), SchoolNews.class);
                        matched = true;
                        break;
                    default:
                        break;
                }
                if (matched) {
                    startActivity(pendingIntent);
                } else {
                    Log.d("MENU::::", text);
                }
            }
        });
        // Returning false leaves the long press unconsumed, so no action is taken for it here.
        menuGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });
    }


    /**
     * Clears menuItems, then appends one tile per code in input order: codes 1 to 18 each map to
     * one icon and title, duplicate codes give duplicate tiles, and codes outside that range add
     * nothing. For example {2,17} gives Homework followed by "Bus GPS,\nLocation".
     */
    public final void populateMenuItems(int[] pages) {
        Log.d("ICONS", "Total ICONs " + pages.length);
        menuItems.clear(); // clear previous data

        for (int i = 0; i < pages.length; i++) {
            Integer flag = pages[i];
            switch (flag) {
                case 1:
                    // Each tile is an anonymous MenuItem2 subclass whose instance initializer sets
                    // iconRes and title as it is constructed.
                    menuItems.add(new MenuItem2() {
                        {
                            iconRes = R.drawable.profile;
                            title = "Profile";
                        }
                    });
                    break;
                case 2:
                    menuItems.add(new MenuItem2() {
                        {
                            iconRes = R.drawable.homework;
                            title = "Homework";
                        }
                    });
                    break;
                case 3:
                    menuItems.add(new MenuItem2() {
                        {
                            iconRes = R.drawable.attendance;
                            title = "Attendance";
                        }
                    });
                    break;
                case 4:
                    menuItems.add(new MenuItem2() {
                        {
                            iconRes = R.drawable.holidays;
                            title = "Holidays";
                        }
                    });
                    break;
                case 5:
                    menuItems.add(new MenuItem2() {
                        {
                            iconRes = R.drawable.voicesms;
                            title = "VOICE SMS";
                        }
                    });
                    break;
                case 6:
                    menuItems.add(new MenuItem2() {
                        {
                            iconRes = R.drawable.timetable;
                            title = "Time Table";
                        }
                    });
                    break;
                case 7:
                    menuItems.add(new MenuItem2() {
                        {
                            iconRes = R.drawable.photogallery;
                            title = "Photo Gallery";
                        }
                    });
                    break;
                case 8:
                    menuItems.add(new MenuItem2() {
                        {
                            iconRes = R.drawable.fees;
                            title = "Fees";
                        }
                    });
                    break;
                case 9:
                    menuItems.add(new MenuItem2() {
                        {
                            iconRes = R.drawable.elibrary;
                            title = "E-Library";
                        }
                    });
                    break;
                case 10:
                    menuItems.add(new MenuItem2() {
                        {
                            iconRes = R.drawable.reportcard;
                            title = "Report Card";
                        }
                    });
                    break;
                case 11:
                    menuItems.add(new MenuItem2() {
                        {
                            iconRes = R.drawable.toppers;
                            title = "Toppers";
                        }
                    });
                    break;
                case 12:
                    menuItems.add(new MenuItem2() {
                        {
                            iconRes = R.drawable.kidscorner;
                            title = "Kids Corner";
                        }
                    });
                    break;
                case 13:
                    menuItems.add(new MenuItem2() {
                        {
                            iconRes = R.drawable.messagenotice;
                            title = "Messages,\nNotice";
                        }
                    });
                    break;
                case 14:
                    menuItems.add(new MenuItem2() {
                        {
                            iconRes = R.drawable.syllabusmodelpaper;
                            title = "Syllabus,Model,\nPapers";
                        }
                    });
                    break;
                case 15:
                    menuItems.add(new MenuItem2() {
                        {
                            iconRes = R.drawable.achievement;
                            title = "Achievement";
                        }
                    });
                    break;
                case 16:
                    menuItems.add(new MenuItem2() {
                        {
                            iconRes = R.drawable.complaintsuggestion;
                            title = "Complaints,\nSuggestions";
                        }
                    });
                    break;
                case 17:
                    menuItems.add(new MenuItem2() {
                        {
                            iconRes = R.drawable.busgpslocation;
                            title = "Bus GPS,\nLocation";
                        }
                    });
                    break;
                case 18:
                    menuItems.add(new MenuItem2() {
                        {
                            iconRes = R.drawable.schoolnews;
                            title = "School News";
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Back first closes an open drawer; otherwise finishAffinity finishes this activity together
     * with any activities below it in the same task.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finishAffinity();
        }
    }

    /**
     * Returning true tells NavigationView to show the chosen item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer has no items that open a screen: a selection only closes it.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Returning true makes the inflated menu show in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Clears the builder reference when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialogBuilder != null) {
            dialogBuilder = null;
        }
    }

    /**
     * The settings item is consumed without any further action; every other item is passed on to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
