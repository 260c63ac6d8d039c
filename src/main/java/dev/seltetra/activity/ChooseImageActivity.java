/*
 * Shows the saved portrait photo, lets the user pick a new image through the system picker, and on
 * success decodes it, writes it to private storage under both file names and shows it. Any read,
 * decode or write error ends in one toast.
 */
package dev.seltetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import dev.seltetra.R;
import dev.seltetra.arcview.view.CoverRingImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user pick the photo drawn behind the keys. It is saved as files/keyboard_image.png and
 * files/keyboard_image_land.png, which the keyboard reads.
 */
public class ChooseImageActivity extends Activity {

	static final int PICK_IMAGE = 1;
	CoverRingImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_image);
		imageView = (CoverRingImageView) findViewById(R.id.ivKeyboardImage);
		// decodeFile gives null when the file is absent or unreadable, so a first run keeps the
		// layout's own image.
		Bitmap saved = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
		if (saved != null) {
			imageView.setImageBitmap(saved);
		}
		findViewById(R.id.btnChoose).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_IMAGE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		// Try-with-resources closes the resolver stream on every path, including the IOException
		// thrown below.
		try (InputStream in = getContentResolver().openInputStream(data.getData())) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// Data that isn't an image decodes to null, and throwing here sends it to the same
			// toast as a read failure.
			if (bitmap == null) {
				throw new IOException("not an image");
			}
			// If the first write fails, the second is skipped and the view keeps the old picture.
			save(bitmap, "keyboard_image.png");
			save(bitmap, "keyboard_image_land.png");
			imageView.setImageBitmap(bitmap);
		} catch (IOException e) {
			Toast.makeText(this, "Could not read that image", Toast.LENGTH_SHORT).show();
		}
	}

	private void save(Bitmap bitmap, String name) throws IOException {
		try (FileOutputStream out = openFileOutput(name, MODE_PRIVATE)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
