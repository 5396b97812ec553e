/*
 * Stand-in for the image picker library's ImagePicker: one shared picker holding the settings the screens read (crop,
 * output size, image loader), the selected images, and the camera file.
 * Pictures come from the picture folder: setImageFolder(...), else the system property "freight.pictures", else the
 * app's external pictures dir. ImageGridActivity and ImageCropActivity return RESULT_CODE_ITEMS with an
 * ArrayList<ImageItem> under EXTRA_RESULT_ITEMS.
 */
package com.picture.selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.picture.selector.bean.ImageItem;
import com.picture.selector.loader.ImageLoader;
import com.picture.selector.view.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImagePicker {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker instance;

    private ImageLoader imageLoader;
    private boolean crop = true;
    private int outPutX = 800;
    private int outPutY = 800;
    private File imageFolder;
    private File takeImageFile;
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setMultiMode(boolean multiMode) {
    }

    public void setStyle(CropImageView.Style style) {
    }

    public void setFocusWidth(int focusWidth) {
    }

    public void setFocusHeight(int focusHeight) {
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    public int getOutPutY() {
        return outPutY;
    }

    /** Where the picker lists pictures from and puts camera photos; null returns to the default. */
    public void setImageFolder(File folder) {
        this.imageFolder = folder;
    }

    public File getImageFolder(Context context) {
        if (imageFolder != null) {
            return imageFolder;
        }
        String property = System.getProperty("freight.pictures");
        if (property != null && !property.isEmpty()) {
            return new File(property);
        }
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /** The jpg/png files of the picture folder, newest first (then by name). */
    public List<File> pictures(Context context) {
        File[] files = getImageFolder(context).listFiles();
        List<File> found = new ArrayList<>();
        for (File f : files == null ? new File[0] : files) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                found.add(f);
            }
        }
        found.sort((a, b) -> a.lastModified() != b.lastModified() ? Long.compare(b.lastModified(), a.lastModified())
                : a.getName().compareTo(b.getName()));
        return found;
    }

    /** Asks the camera for a photo into a new file of the picture folder (getTakeImageFile()). */
    public void takePicture(Activity activity, int requestCode) {
        File folder = getImageFolder(activity);
        folder.mkdirs();
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        takeImageFile = new File(folder, name);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(takeImageFile));
        activity.startActivityForResult(intent, requestCode);
    }

    public File getTakeImageFile() {
        return takeImageFile;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    /** Selects the image (the screens only ever add); position is the image's place in the picker's list. */
    public void addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        selectedImages.add(item);
    }
}
