/*
 * Lets the user pick a firmware build from a server list or a local file and flashes it to the
 * current car's Bluetooth device with the DFU library. initView loads the current car (closing the
 * screen if there is none) and requests the version list, and showVersions fills the list with an
 * extra local-file row at the end. A tapped row arrives through the app-wide event view model in
 * onVersionSelected: either a server version is stored or the file picker opens, and its result
 * lands in onFileChosen. The start button either downloads the selected version to the cache
 * directory or uses the chosen file, and then calls startDfuUpdate. The DFU progress listener is
 * registered only between onResume and onPause, and it drives the shared loading dialog and
 * finishes the screen on success.
 */
package com.rennefen.digitalcarkey.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rennefen.digitalcarkey.R;
import com.rennefen.digitalcarkey.app.App;
import com.rennefen.digitalcarkey.app.DfuService;
import com.rennefen.digitalcarkey.app.base.BaseActivity;
import com.rennefen.digitalcarkey.app.util.FileDownloader;
import com.rennefen.digitalcarkey.app.util.FilePicker;
import com.rennefen.digitalcarkey.app.weight.recyclerview.SpaceItemDecoration;
import com.rennefen.digitalcarkey.data.model.bean.CarBean;
import com.rennefen.digitalcarkey.data.model.bean.VersionBean;
import com.rennefen.digitalcarkey.databinding.ActivityOtaBinding;
import com.rennefen.digitalcarkey.ui.adapter.VersionAdapter;
import com.rennefen.digitalcarkey.viewmodel.request.DownloadViewModel;
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel;

import helper.DialogHelper;

import result.ApiResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.hgj.jetpackmvvm.demo.app.util.SettingUtil;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class NrfOTA extends BaseActivity<DownloadViewModel, ActivityOtaBinding> {

    public TextView macText;
    public TextView fileText;
    public CarBean car;
    public String macAddress;
    /**
     * Null until a local file is chosen, and cleared again whenever the local-file row is tapped.
     */
    public Uri fileUri = null;
    /**
     * onDestroy sets this to null, so postToMain then drops late download callbacks instead of
     * touching a destroyed activity.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced by every showLoading2 call; dismissLoadingDialog only cancels the most recent
     * instance.
     */
    public Dialog loadingDialog3;
    public View dialogView; // 声明为成员变量
    /**
     * Always points at the text view of the latest loading dialog; the download and DFU progress
     * callbacks both write into it.
     */
    public TextView progressText; // 声明为成员变量
    public RequestCarViewModel carViewModel = new RequestCarViewModel();
    public Button startButton;
    public RecyclerView recyclerView;
    public VersionAdapter versionAdapter = new VersionAdapter();
    /**
     * Takes priority over fileUri when the start button is pressed.
     */
    public VersionBean selectedVersion;
    public FilePicker filePicker;

    // 持有 DfuService 进度监听器
    public final DfuProgressListener dfuProgressListener = new DfuProgressListenerAdapter() {

        @Override
        public void onDeviceConnecting(final String deviceAddress) {
            logDebug("onDeviceConnecting");
        }

        @Override
        public void onDeviceConnected(final String deviceAddress) {
            logDebug("onDeviceConnected");
        }

        @Override
        public void onDfuProcessStarting(final String deviceAddress) {
            logDebug("onDfuProcessStarting");
        }

        @Override
        public void onDfuProcessStarted(final String deviceAddress) {
            logDebug("onDfuProcessStarted");
        }

        @Override
        public void onEnablingDfuMode(final String deviceAddress) {
            logDebug("onEnablingDfuMode");
        }

        @Override
        public void onProgressChanged(final String deviceAddress,
                                      final int percent,
                                      final float speed,
                                      final float avgSpeed,
                                      final int currentPart,
                                      final int partsTotal) {
            // Each progress report overwrites the dialog text, so a report of 42 percent shows the
            // writing label followed by "42%".
            logDebug("onProgressChanged:" + percent + " speed:" + speed + " avgSpeed:" + avgSpeed + " currentPart:" + currentPart + " partsTotal:" + partsTotal);
            if (progressText != null) {
                progressText.setText(getString(R.string.writting) + percent + "%");
            }
        }

        @Override
        public void onDeviceDisconnecting(final String deviceAddress) {
            logDebug("onDeviceDisconnecting");
        }

        @Override
        public void onDeviceDisconnected(final String deviceAddress) {
            logDebug("onDeviceDisconnected");
            // The dialog is closed on every disconnect, whether the update succeeded or not,
            // because the abort callback only logs.
            dismissLoadingDialog();
        }

        @Override
        public void onDfuCompleted(final String deviceAddress) {
            logDebug("onDfuCompleted");
            // The success message's button handler calls onDialogDismissed, which closes this
            // screen.
            DialogHelper.getInstance().showMessage(getString(R.string.ota_success), (dialog, which) -> onDialogDismissed(dialog, which));
        }

        @Override
        public void onDfuAborted(final String deviceAddress) {
            logDebug("onDfuAborted");
        }

        public final void onDialogDismissed(DialogInterface dialogInterface, int i) {
            finish();
        }
    };

    /**
     * Opens the loading dialog, then downloads the selected build into the app cache directory;
     * each listener callback does its UI work through postToMain.
     */
    private void downloadFirmware(VersionBean versionBean) {
        showLoading2(getString(R.string.loading));
        
        FileDownloader.getInstance().downloadFile(versionBean.getUrl(), getCacheDir().getAbsolutePath(), new FileDownloader.DownloadListener() {
            @Override
            public void onProgressUpdate(int percent) {
                postToMain(() -> {
                    if (progressText != null) {
                        // Download progress is shown as the loading label plus the bare number,
                        // with no percent sign, unlike the DFU progress text.
                        progressText.setText(getString(R.string.loading) + percent);
                    }
                });
            }

            @Override
            public void onDownloadSuccess(File file) {
                // The download dialog is closed here, and startDfuUpdate then opens a fresh one
                // with the writing label.
                dismissLoadingDialog();

                postToMain(() -> {
                    if (file != null) {
                        Log.d("NrfOTA", "下载成功: " + file.getAbsolutePath());
                        // 开始OTA升级
                        startDfuUpdate(Uri.fromFile(file));
                    } else {
                        new AlertDialog.Builder(NrfOTA.this)
                                .setMessage(R.string.download_failed)
                                .create()
                                .show();
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                // On failure the dialog is closed and an error message is shown; nothing is
                // flashed.
                postToMain(() -> {
                    dismissLoadingDialog();
                    new AlertDialog.Builder(NrfOTA.this)
                            .setMessage(R.string.download_failed)
                            .create()
                            .show();
                });
            }
        });
    }

    /**
     * The reference is copied and null-checked, so once onDestroy has cleared mainHandler the
     * runnable is silently dropped.
     */
    private void postToMain(Runnable runnable) {
        Handler handler = mainHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog3 != null) {
            loadingDialog3.cancel();
        }
    }


    private void onBackClick(View view) {
        finish();
    }

    /**
     * A server version is checked before the local file. Tapping the local-file row clears both,
     * so whichever source was chosen last is the one used.
     */
    private void onStartClick(View view) {
        if (selectedVersion != null) {
            downloadFirmware(selectedVersion);
        } else if (fileUri != null) {
            startDfuUpdate(fileUri);
        } else {
            ToastUtils.showShort(R.string.select_file);
        }
    }

    private void logDebug(String message) {
        Log.d("NrfOTA", message);
    }

    /**
     * Only sends the request; the list comes back through getVersionListResult, which
     * createObserver routes to showVersions.
     */
    private void requestCarVersions() {
        carViewModel.requestVersionList(car.getDeviceCateId());
    }

    /**
     * Each call inflates a new non-cancelable dialog and repoints progressText at it, so later
     * progress updates go to this dialog.
     */
    private void showLoading2(String loadingMsg) {
        // 创建加载对话框
        dialogView = View.inflate(this, R.layout.loading_process_dialog_anim, null);
        progressText= dialogView.findViewById(R.id.precenttv);
        progressText.setText(loadingMsg);
        loadingDialog3 = new Dialog(this, R.style.dialog);
        loadingDialog3.setCancelable(false); // 不可取消
        loadingDialog3.setContentView(dialogView);
        if (!loadingDialog3.isShowing()) {
            loadingDialog3.show();
        }
    }

    private void showTargetVersion(String version) {
        TextView targetVersionText = findViewById(R.id.tv_target);
        targetVersionText.setText(getString(R.string.target_version) + version);
    }


    public static void startNrfOta() {
        ActivityUtils.startActivity(NrfOTA.class);
    }


    /**
     * 启动 DFU 升级流程
     *
     * @param fileUri firmware 文件 Uri
     */
    private void startDfuUpdate(Uri fileUri) {
        // Without a loaded car there is no MAC address to target, so the update is skipped with no
        // message.
        if (car == null) {
            return;
        }
        final String macAddress = car.getMacAddress();
        showLoading2(getString(R.string.writting));

        // The existing bond with the device is kept through the update.
        final DfuServiceInitiator starter = new DfuServiceInitiator(macAddress)
                .setKeepBond(true);
        // Allows the buttonless switch into DFU mode on devices that use Secure DFU.
        starter.setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);

        // Adds a 300 ms pause before each data object is prepared.
        starter.setPrepareDataObjectDelay(300L);
        // The firmware is passed to the service as a zip package, by Uri.
        starter.setZip(fileUri, "");

        // Starts the update in the background DfuService; its progress reaches this screen only
        // through dfuProgressListener while it is registered.
        starter.start(this, DfuService.class);
    }

    public final void onVersionSelected(VersionBean bean) {
        // Type -1 marks the local-file row that showVersions appends; it clears both sources
        // before opening the picker.
        if (bean.getType() == -1) {
            fileUri = null;
            selectedVersion = null;
            filePicker.launchPicker();
        } else {
            // Choosing a server version blanks the file label and shows the version name as the
            // target.
            selectedVersion = bean;
            fileText.setText("");
            showTargetVersion(selectedVersion.getName());
        }
    }

    public final void showFileName(String fileName) {
        fileText.setText(fileName);
    }


    @Override
    public void createObserver() {
        // Removing the existing observers for this owner first keeps a single selection observer
        // if createObserver runs more than once.
        App.eventViewModelInstance.getSelectedVersion().removeObservers(this);
        App.eventViewModelInstance.getSelectedVersion().observe(this, bean -> onVersionSelected(bean));
        App.eventViewModelInstance.getSelectedFileName().observe(this, fileName -> showFileName(fileName));
        carViewModel.getVersionListResult().observe(this, result -> showVersions((ApiResult) result));
    }

    /**
     * Rebuilds the list from scratch on each non-null result, so repeated results do not pile up
     * rows. On success with three versions the list ends with four rows, the last being the
     * local-file row.
     */
    public final void showVersions(ApiResult<List<VersionBean>> result) {
        if (result != null) {
            versionAdapter.setNewInstance(new ArrayList<>());
            if (result.isSuccess()) {
                List<VersionBean> list = result.getData();
                versionAdapter.addData(list);
            } else {
                new AlertDialog.Builder(this)
                        .setMessage(result.getErrorMessage())
                        .create()
                        .show();
            }
            // Added after both success and failure, so picking a local file is still possible when
            // the server request fails.
            VersionBean fileBean = new VersionBean("", getString(R.string.local_file), -1, false, "", "", "");
            versionAdapter.addData(fileBean);
        }
    }

    /**
     * Callback from FilePicker; the file name also serves as the target-version label.
     */
    public final void onFileChosen(Uri selectedUri, String fileName) {
        fileText.setText(fileName);
        fileUri = selectedUri;
        showTargetVersion(fileName);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Keeps the screen on so the device does not sleep during a long download or flash.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        macText = findViewById(R.id.tv_mac);
        fileText = findViewById(R.id.tv_file);
        TextView connectButton = findViewById(R.id.btn_connect);
        startButton = findViewById(R.id.btn_start);
        recyclerView = findViewById(R.id.recycler_view);
        // The connect button stays in the layout but is hidden, because the DFU service connects
        // by itself.
        connectButton.setVisibility(View.INVISIBLE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.ota) + "N");
        toolbar.setBackgroundColor(SettingUtil.INSTANCE.getColor(getApplicationContext()));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> onBackClick(v));

        addLoadingObserve(carViewModel);
        car = App.appViewModelInstance.currentCarOrEmpty();
        // With no current car there is no device to update, so the screen closes before the list
        // is requested.
        if (car.isEmptyCar()) {
            finish();
            return;
        }
        macAddress = car.getMacAddress();
        macText.setText(macAddress);

        mDatabind.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDatabind.recyclerView.setAdapter(versionAdapter);
        mDatabind.recyclerView.addItemDecoration(new SpaceItemDecoration(0, 1, false));
        requestCarVersions();

        startButton.setOnClickListener(v -> onStartClick(v));
        // 设置 DFU 服务通知渠道
        DfuServiceInitiator.createDfuNotificationChannel(this);

        filePicker = new FilePicker(this, this::onFileChosen);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_ota;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending posts and then the handler itself, so that postToMain becomes a no-op.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler = null;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Unregistered while paused, so progress updates that arrive in the background are not
        // shown.
        DfuServiceListenerHelper.unregisterProgressListener(this, dfuProgressListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        DfuServiceListenerHelper.registerProgressListener(this, dfuProgressListener);
    }
}
