/*
 * Lets the user pick up to nine photos and write text, then posts them as a player show. The paths
 * are kept both in selectedPhotos, which the send checks use, and in SelectPhotoAdapter, which
 * shows them with an add tile; onActivityResult keeps the two in step. Sending runs publish, which
 * compresses the photos off the main thread and calls uploadPlayerShow. Its multipart request
 * reports back on the main thread and routes to the success page on success.
 */
package com.kj.box.module.Shoot.playershow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kj.box.R;
import com.kj.box.base.BaseActivity;
import com.kj.box.manager.UserManager;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.MessageBaseObserver;
import com.kj.box.util.UserPrefs;
import com.kj.box.bean.ConfigInfo;
import com.kj.box.bean.CopyWritingInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import id.zelory.compressor.Compressor;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 发送球员秀
 *
 */
@Route(path = "/index/send_playershow")
public class SendPlayerShowActvitiy extends BaseActivity implements View.OnClickListener, SelectPhotoAdapter.OnPhotoClickListener {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_send_playershow_btn)
    TextView tvSend;
    @Bind(R.id.rv_send_playershow)
    RecyclerView mPhotoRecycleView;
    @Bind(R.id.tv_player_show_content)
    EditText etContent;
    @Bind(R.id.tv_player_show_content_length)
    TextView tvContentLength;

    private SelectPhotoAdapter photoAdapter;
    private GridLayoutManager layoutManager;
    // 已选择的图片
    ArrayList<String> selectedPhotos;

    /**
     * Request code for the preview screen, told apart from PhotoPicker.REQUEST_CODE in
     * onActivityResult.
     */
    public int previewRequestCode = 200;

    @Override
    protected boolean isWaitingDialogEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_playershow;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(this);

        selectedPhotos = new ArrayList<>();

        // Four columns of photo tiles.
        layoutManager = new GridLayoutManager(this, 4);
        mPhotoRecycleView.setLayoutManager(layoutManager);

        photoAdapter = new SelectPhotoAdapter(this, this);
        mPhotoRecycleView.setAdapter(photoAdapter);
        // Starts the grid with only the add tile, which addPhotos later moves to the end of the
        // picked photos.
        photoAdapter.resetToAddButton();

        tvSend.setOnClickListener(this);

        // The counter starts at 140 and after each edit shows 140 minus the text length; for
        // example, 25 characters show 115.
        tvContentLength.setText(String.format(getResources().getString(R.string.title_send_playershow_text_num), 140));
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvContentLength.setText(String.format(getResources().getString(R.string.title_send_playershow_text_num), 140 - editable.length()));
            }
        });

        //设置默认值
        ConfigInfo configInfo = UserPrefs.getInstance().getAppConfig();
        // Any level of the stored app config may be null; the hint is replaced only when the whole
        // chain down to the show description is present.
        if (configInfo != null){
            CopyWritingInfo copyWritingInfo = configInfo.getDescribe();
            if (copyWritingInfo != null){
                String hintText = copyWritingInfo.getShowDesc();
                if (hintText != null){
                    etContent.setHint(hintText);
                }
            }
        }
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

    }

    @Override
    protected View getEmptyTargetView() {
        return null;
    }

    /**
     * Send needs at least one photo and non-empty text before publishing; the toolbar navigation
     * falls to default and goes back.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_playershow_btn:
                if (selectedPhotos.size() == 0) {
                    showToastResId(R.string.title_send_playershow_photo_tip);
                    return;
                }
                if (etContent.getText().toString().isEmpty()) {
                    showToastResId(R.string.title_send_playershow_text_tip);
                    return;
                }
                publish(selectedPhotos, etContent.getText().toString());
                break;

            default:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onAddPhotoClick() {
        // Limits the picker to the slots left (three photos already chosen allow six more), with
        // the camera on and GIFs and preview off.
        PhotoPicker.builder().setPhotoCount(9 - photoAdapter.getSelectedPhotos().size())
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE);
    }

    @Override
    public void onPhotoClick(int position) {
        // Opens a preview of the chosen photos at the tapped one, with a delete button; position
        // indexes the same list because the add tile is always last.
        PhotoPreview.builder().setPhotos(photoAdapter.getSelectedPhotos())
                .setCurrentItem(position)
                .setShowDeleteButton(true)
                .start(this, previewRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results add to the current selection. A preview result replaces it, since photos
        // may have been deleted there, so both selectedPhotos and the adapter are cleared and
        // refilled.
        if (resultCode == RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE) {
                if (data != null) {
                    selectedPhotos.addAll(data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS));
                    photoAdapter.addPhotos(data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS));
                }
            } else if (requestCode == previewRequestCode) {
                if (data != null) {
                    selectedPhotos.clear();
                    selectedPhotos.addAll(data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS));
                    photoAdapter.clearPhotos();
                    // On the cleared adapter, addPhotos removes nothing first and appends a tile
                    // if fewer than nine photos remain.
                    photoAdapter.addPhotos(selectedPhotos);
                }
            }
        }
    }

    /**
     * Each photo is compressed on an io thread, not the main one, before upload. A photo whose
     * compression throws IOException is left out, and the upload continues with the rest.
     */
    public void publish(final List<String> photos, final String content) {
        // The dialog stays up until the upload's onSuccess or onFailure hides it.
        showWaitingDialog();

        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                List<File> files = new ArrayList<>();

                for (String filePath : photos) {
                    try {
                        files.add(new Compressor(context).compressToFile(new File(filePath)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Also runs on the io thread; only the upload's result is delivered on the main
                // thread.
                uploadPlayerShow(files, content);
            }
        });
    }

    /**
     * Builds a form with the token as t, the text as content and each file as image0, image1 and
     * so on, then sends its parts with the token to submitShow. Indices follow the compressed
     * list, so if one of three compressions fails, the two remaining files become image0 and
     * image1.
     */
    public void uploadPlayerShow(List<File> files, String content) {

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("t", UserManager.getInstance().getToken()).addFormDataPart("content", content);

        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            RequestBody photoBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("image" + i, file.getName(), photoBody);
        }

        List<MultipartBody.Part> parts = builder.build().parts();

        ApiClient.getInstance().createService(ApiService.class)
                .submitShow(UserManager.getInstance().getToken(), parts).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageBaseObserver() {
                    @Override
                    protected void onSuccess(String msg) {

                        // The activity may have closed while the upload ran; in that case no
                        // dialog or route call is made.
                        if (isActivityGone()) {
                            return;
                        }

                        hideWaitingDialog();
                        routeAndFinish("/index/send_playershow_suc");
                    }

                    @Override
                    protected void onFailure(String msg) {
                        hideWaitingDialog();
                        showToast(msg);
                    }
                });

    }
}
