/*
 * Lists device images from the media store in a grid, grouped into folders chosen from a spinner,
 * and returns the chosen file paths to the caller. Loading waits for the read permission: bindData
 * shows an empty grid first, and loadImages fills mFolders once passPermission runs. mImages backs
 * the grid for the current folder. mResult is the selection shared by the grid labels, the done
 * button and the returned intent.
 */
package com.mivovex.android.module.image_select;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.CommonAdapter;
import com.mivovex.android.base_adapter.ViewHolder;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.module.image_select.bean.Folder;
import com.mivovex.android.module.image_select.bean.Image;
import com.mivovex.android.module.image_select.utils.FileUtils;
import com.mivovex.android.utils.FrescoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择: 列出媒体库中的图片, 可按文件夹筛选, 可先拍照。
 * 单选时点一张即返回, 多选时点"完成"返回; 结果在 EXTRA_RESULT (图片路径的 ArrayList)。
 */
public class MultiImageSelectorActivity extends BasicActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    /** 是否显示拍照 */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /** 单选 MODE_SINGLE 或多选 MODE_MULTI */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /** 多选时最多几张, 默认 9 */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /**
     * Holds an ArrayList of file paths; a camera photo contributes the path of its temp file.
     */
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    private static final int REQUEST_CAMERA = 100;
    /**
     * From API 33 images need READ_MEDIA_IMAGES; older versions use READ_EXTERNAL_STORAGE.
     */
    private static final String PERMISSION = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    private boolean mShowCamera;
    private int mMode;
    private int mMaxCount;
    private Spinner mFolderSpinner;
    private GridView mGrid;
    private CommonAdapter<Image> mAdapter;
    private final List<Folder> mFolders = new ArrayList<>();
    private final List<Image> mImages = new ArrayList<>();
    private final ArrayList<String> mResult = new ArrayList<>();
    /**
     * Kept across recreation through the saved state, since this activity may be destroyed while
     * the camera runs and onActivityResult still needs the path.
     */
    private File mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String cameraPath = savedInstanceState.getString("camera_file");
            if (cameraPath != null) mCameraFile = new File(cameraPath);
        }
        setContent(R.layout.activity_image_select);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraFile != null) outState.putString("camera_file", mCameraFile.getPath());
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        mShowCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        // Missing extras give multi mode with a limit of 9 and no camera cell.
        mMode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        mMaxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
    }

    @Override
    public void initView() {
        setTitle("选择图片");
        mFolderSpinner = (Spinner) findViewById(R.id.sp_folder);
        mGrid = (GridView) findViewById(R.id.gv_image);
    }

    @Override
    public void bindData() {
        mAdapter = new CommonAdapter<Image>(this, mImages, R.layout.item_image_select) {
            @Override
            public void convert(ViewHolder holder, Image image, int position) {
                // An Image with a null path is the camera cell: it gets no thumbnail and always
                // shows the camera label. A real image shows its label only while it is in
                // mResult.
                FrescoUtils.showThumb(image.path == null ? null : "file://" + image.path, (SimpleDraweeView) holder.getView(R.id.img_image));
                holder.setText(R.id.tv_label, image.path == null ? "拍照" : "已选");
                holder.setVisible(R.id.tv_label, image.path == null || mResult.contains(image.path));
            }
        };
        mGrid.setAdapter(mAdapter);
        // The done button is made visible only in multi mode, because single mode returns on the
        // first tap.
        if (mMode == MODE_MULTI) getTopRightTv().setVisibility(View.VISIBLE);
        updateDone();
        // Before permission is granted mFolders is empty, so this shows at most the camera cell.
        showFolder(0);
        requestNeedPermissions(PERMISSION);
    }

    @Override
    public void setListener() {
        mGrid.setOnItemClickListener(this);
        mFolderSpinner.setOnItemSelectedListener(this);
        getTopRightTv().setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void passPermission(String permission) {
        loadImages();
    }

    /**
     * 按时间倒序读出媒体库的图片, 第一个文件夹是全部图片, 其余按所在目录分组
     */
    private void loadImages() {
        mFolders.clear();
        Folder all = new Folder();
        // The all-images folder is always first, which is why folder 0 is the one that carries the
        // camera cell.
        all.path = "";
        all.name = "所有图片";
        all.images = new ArrayList<>();
        mFolders.add(all);
        // Only the file path column is read, newest first by date added.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Image image = new Image(cursor.getString(0));
                File dir = new File(image.path).getParentFile();
                Folder folder = new Folder();
                folder.path = dir.getAbsolutePath();
                // Folders are matched with indexOf, so grouping by directory depends on Folder's
                // equals; a new folder is named after its directory.
                int at = mFolders.indexOf(folder);
                if (at < 0) {
                    folder.name = dir.getName();
                    folder.images = new ArrayList<>();
                    mFolders.add(folder);
                } else {
                    folder = mFolders.get(at);
                }
                folder.images.add(image);
                // Each image goes into both its own folder and the all-images folder.
                all.images.add(image);
            }
            cursor.close();
        }
        List<String> names = new ArrayList<>();
        for (Folder folder : mFolders) names.add(folder.name);
        // Spinner entries follow the order of mFolders, so a spinner position is a folder index.
        mFolderSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        showFolder(0);
    }

    /** 显示一个文件夹的图片; 拍照格子只在全部图片里 */
    private void showFolder(int index) {
        mImages.clear();
        // The camera cell goes first and only in folder 0, which shifts that folder's image
        // positions by one.
        if (mShowCamera && index == 0) mImages.add(new Image(null));
        // The size check covers calls made before loadImages has filled the list.
        if (index < mFolders.size()) mImages.addAll(mFolders.get(index).images);
        mAdapter.notifyDataSetChanged();
    }

    private void updateDone() {
        // Example: with 2 picked and the default limit, this shows 完成(2/9).
        getTopRightTv().setText("完成(" + mResult.size() + "/" + mMaxCount + ")");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        showFolder(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = mImages.get(position).path;
        if (path == null) {
            // The temp file is created before the camera starts. Its URI comes from the
            // FileProvider under this authority, and the write grant lets the camera app save into
            // it.
            mCameraFile = FileUtils.createTmpFile(this);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.mivovex.android.file_provider", mCameraFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else if (mMode == MODE_SINGLE) {
            // Single mode returns the tapped path at once.
            mResult.add(path);
            finishWithResult();
        } else {
            // Tapping a picked image unpicks it. A new pick is refused with a toast once the limit
            // is reached, for example on the tenth pick with a limit of 9.
            if (mResult.contains(path)) {
                mResult.remove(path);
            } else if (mResult.size() < mMaxCount) {
                mResult.add(path);
            } else {
                showToast("最多选择" + mMaxCount + "张图片");
            }
            updateDone();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Done does nothing while the selection is empty.
        if (view.getId() == R.id.tv_topright && !mResult.isEmpty()) finishWithResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // The photo path is added after any images already picked, and the activity returns
            // straight away.
            mResult.add(mCameraFile.getPath());
            finishWithResult();
        }
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, mResult);
        setResult(RESULT_OK, data);
        finish();
    }
}
