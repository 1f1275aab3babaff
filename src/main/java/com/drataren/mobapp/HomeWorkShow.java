/*
 * Shows one homework entry passed in through intent extras, either as a picture loaded from a URL
 * or as plain text. onCreate first builds a small download dialog, then reads "type" and "date"
 * from the extras. Type "0" loads the picture into the zoomable view behind a loading widget and
 * sets a long press that opens the dialog; any other type puts the "content" extra into the text
 * view. Tapping the dialog's card writes the bitmap currently shown to external storage as a PNG
 * named from the date, then asks the media scanner to index it.
 */
package com.drataren.mobapp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.github.chrisbanes.photoview.PhotoView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import app.client.LoadingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class HomeWorkShow extends AppCompatActivity {

    public CardView downloadCard;
    public PhotoView photoView;
    /**
     * picUrl is only set on the image path; date is read for every type but is only used to build
     * the saved file name.
     */
    public String picUrl,date;
    public TextView contentText;
    public Dialog downloadDialog;
    /**
     * Obtained through getInstance; it is shown before the image load and dismissed by either
     * Picasso callback or by onDestroy.
     */
    public LoadingDialog imageLoader = LoadingDialog.getInstance();
    public ScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_show);
        contentText = findViewById(R.id.txt_home_work_content);
        photoView = findViewById(R.id.img_home_work_image);

        //CUSTOM DOWNLOAD BUTTON DIALOG
        downloadDialog = new Dialog(this);
        // The dialog only holds the download card; its window position is set each time it is
        // shown from the long press.
        downloadDialog.setContentView(R.layout.custom_dialog_student_homework_download);
        downloadCard = downloadDialog.findViewById(R.id.btn_home_work_donload);
        scrollView = findViewById(R.id.hwscrollvw);

        //DOWNLOAD BUTTON EVENT
        downloadCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean save;
                // Reads whatever bitmap Picasso placed in the view. The dialog that leads here is
                // only reachable through the long press, which is set up only on the image path.
                BitmapDrawable drawable = (BitmapDrawable) photoView.getDrawable();
                Bitmap bitmap = drawable.getBitmap();
                FileOutputStream outStream = null;
                File sdCard = Environment.getExternalStorageDirectory();
                File dir = new File(sdCard.getAbsolutePath() + "/Student Care System/");
                // The result of mkdirs is ignored; if the folder cannot be created, opening the
                // stream below fails with FileNotFoundException.
                dir.mkdirs();
                // Slashes would act as path separators, so they are swapped out; for example, a
                // date of "1/2/3" gives the file "Homweork_1_2_3.png".
                String fileDate = date.replaceAll("/","_");
                String fileName = "Homweork_" + fileDate + ".png";
                File outFile = new File(dir, fileName);
                try {
                    outStream = new FileOutputStream(outFile);
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                    save = true;
                } catch (FileNotFoundException e) {
                    Toast.makeText(HomeWorkShow.this, ""+ e.getMessage(), Toast.LENGTH_SHORT).show();
                    save = false;
                } catch (IOException e){
                    Toast.makeText(HomeWorkShow.this, ""+ e.getMessage(), Toast.LENGTH_SHORT).show();
                    try { outStream.close(); } catch (IOException ignored) { }
                    save = false;
                }
                // save is true only when compress, flush and close all completed without throwing.
                if (save){
                    Toast.makeText(getApplicationContext(),"Image saved to gallery under Student Care System Folder",Toast.LENGTH_LONG).show();
                    // update image to gallery
                    HomeWorkShow.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(outFile)));
                }
                else{
                    Toast.makeText(getApplicationContext(),"Error during image saving",Toast.LENGTH_LONG).show();
                }
            }
        });

        this.setTitle("Student Home Work");
        this.getSupportActionBar().hide(); //To hide the title bar

        //Getting bundle extras
        final Bundle bundle = getIntent().getExtras();
        String type = bundle.getString("type");
        date = bundle.getString("date");


        // Hiding the scroll view and the text view leaves only the photo view visible for image
        // homework.
        if(type.equalsIgnoreCase("0")){//home work type 0 = image , otherwise text
            scrollView.setVisibility(View.GONE);
            picUrl = bundle.getString("picurl");
            contentText.setVisibility(View.GONE);
            imageLoader.show(this); //Displaying small loading widget
            // The load is asynchronous; both callbacks dismiss the loader, so it closes whether
            // the image arrives or fails.
            Picasso.get().load(picUrl).into(photoView, new Callback() {
                @Override
                public void onError(Exception e) {
                    imageLoader.dismiss();
                    Toast.makeText(getApplicationContext(), "Error during image loading", Toast.LENGTH_LONG).show();
                }
                @Override
                public void onSuccess() {
                    imageLoader.dismiss(); //Stop loading widget
                }
            });


            //LONG PRESS BEHAVIOR TO IMAGE
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    //Show download option
                    downloadDialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
                    downloadDialog.show();
                    // Returning true consumes the long press, so no normal click is fired after
                    // it.
                    return true;
                }
            });
        }

        else{ // For text type
            String content = bundle.getString("content");
            // INVISIBLE hides the image but keeps its layout space, unlike GONE used for the text
            // view on the image path.
            photoView.setVisibility(View.INVISIBLE);
            contentText.setText(content);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the loader here keeps it from outliving the activity if the screen closes
        // before Picasso answers.
        if (imageLoader != null) {
            imageLoader.dismiss();
        }
    }
}
