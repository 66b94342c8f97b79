/*
 * Shows a full-screen task list with two tabs, each with a red-point counter. Level tasks are
 * built from the mission config's getMission list as adapter type 1, and daily tasks from
 * getMission_daily as type 2. All data comes from Constants.sUserInfoBean, so the list is built
 * only when the mission config exists. A single TaskAdapterAction is shared by every adapter built
 * here. goPerformTask closes this dialog and opens another screen; getCoin opens a reward dialog
 * and claims through NetWorkUtil, then on success shows a success dialog, rebuilds the list for
 * the claimed task's type and refreshes the red points.
 */
package com.rentebex.puzzle.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sheldonchen.itemdecorations.decorations.LinearLayoutDivider;
import com.rentebex.puzzle.Constants;
import com.rentebex.puzzle.MessageEvent;
import com.rentebex.puzzle.MyApplication;
import com.rentebex.puzzle.R;
import com.rentebex.puzzle.adapters.TaskAdapter;
import com.rentebex.puzzle.entitys.MissionConfigBean;
import com.rentebex.puzzle.entitys.RedBagType;
import com.rentebex.puzzle.fragments.BaseDialogFragment;
import com.rentebex.puzzle.interfaces.DialogGetRedBagCallBack;
import com.rentebex.puzzle.interfaces.DialogSuperRedBagListener;
import com.rentebex.puzzle.interfaces.TaskAdapterAction;
import com.rentebex.puzzle.network.NetWorkUtil;
import com.rentebex.puzzle.uiMgr.GameManager;
import com.rentebex.puzzle.utils.DpiUtils;
import com.rentebex.puzzle.utils.LogUtil;

public class TaskDialog extends BaseDialogFragment {
    private TaskAdapter mTaskAdapter;

    private TaskAdapterAction mTaskAdapterAction;

    public static TaskDialog getInstance() {
        return new TaskDialog();
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateDialog, where initView was already skipped for the same missing data,
        // so the dialog never shows an empty list.
        if (Constants.sUserInfoBean == null ||
                Constants.sUserInfoBean.getMission_config() == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_task, null);

        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        // Back is left enabled through the base class, unlike the reward dialogs here, while
        // cancel and outside touches stay off.
        setBackEnable(true);

        final Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DpiUtils.getWidth();
        layoutParams.height = DpiUtils.getHeight();
        // Only horizontal centring is set along with the full-screen size; the content is pinned
        // to the bottom by the layout rule below instead.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layoutParams);

        RelativeLayout rlChildLayout = contentView.findViewById(R.id.dialog_content_rl);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlChildLayout.getLayoutParams();

        // The content sits at the bottom, lifted by the banner height so it stays above the banner
        // hosted by the root view set below.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = (int) getResources().getDimension(R.dimen.margin_banner_height);

        rlChildLayout.setLayoutParams(params);

        setBannerFl(contentView.findViewById(R.id.dialog_root_rl));

        // Without the mission config there is no list to build; onActivityCreated closes the dialog.
        if (Constants.sUserInfoBean != null && Constants.sUserInfoBean.getMission_config() != null) {
            initView();
        }

        return mDialog;
    }

    /**
     * Every mission-config lookup in this method and in setRedPoint assumes the config checked in
     * onCreateDialog is present.
     */
    private void initView() {
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener(view -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });

        RecyclerView lRecyclerView = contentView.findViewById(R.id.task_rv);

        lRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // Adds 5 dp of transparent spacing between rows only, with none above the first row or
        // below the last.
        new LinearLayoutDivider.Builder()
                .drawLastDivider(false)
                .drawFirstDivider(false)
                .setDividerColor(ContextCompat.getColor(getContext(), android.R.color.transparent))
                .setDividerThickness(DpiUtils.dipTopx(5))
                .apply(lRecyclerView);

        // This one object is attached to every adapter created in this dialog, so each rebuild
        // below sets it again; without that the new adapter would hold no action.
        mTaskAdapterAction = new TaskAdapterAction() {
            @Override
            public void goPerformTask(int missionType) {
                // The dialog closes before the switch, so type 3 and unknown types also close it,
                // even though type 3 only plays a click and the others do nothing.
                dismiss();
                switch (missionType) {
                    case 1:
                        GameManager.getInstance().showSignIn();
                        break;
                    case 2:
                        GameManager.getInstance().showZp();
                        break;
                    case 3:
                        MyApplication.playWav(R.raw.click);
                        break;
                    case 4:
                        GameManager.getInstance().showBp();
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void getCoin(int missionType, int index, MissionConfigBean.TaskBean taskBean) {
                MyApplication.playWav(R.raw.click);
                // Type 1 (level tasks) goes through the super reward dialog; every other type goes
                // through the ordinary GetRedBagDialog and the daily endpoint.
                if (missionType == 1) {
                    if (checkActivityNotNull()) {
                        SuperGetRedBagDialog superGetRedBagDialog = SuperGetRedBagDialog.getNewInstance();
                        superGetRedBagDialog.show(getActivity().getSupportFragmentManager());
                        superGetRedBagDialog.setDialogSuperRedBagListener(new DialogSuperRedBagListener() {
                            @Override
                            public void getAward(boolean isDouble) {
                                // The server index is one-based: adapter index 0 is sent as "1".
                                // isDouble is forwarded as the double flag.
                                NetWorkUtil.getTaskRedBag(RedBagType.MISSION, String.valueOf(index + 1),
                                        isDouble, (isSuccess, awardScore) -> {
                                            // On failure nothing is shown, and the list and red
                                            // points keep their current state.
                                            if (isSuccess) {
                                                //展示成功弹窗
                                                if (checkActivityNotNull()) {
                                                    GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                                                    // This success path always marks the success dialog
                                                    // as not super, whatever isDouble was.
                                                    getRedBagSuccessDialog.setSuperGet(false);
                                                    getRedBagSuccessDialog.setScore(awardScore);

                                                    getRedBagSuccessDialog.show(getActivity().getSupportFragmentManager());
                                                }

                                                // Rebuilds the level list from the current config
                                                // instead of updating the old adapter, then
                                                // re-attaches the shared action.
                                                mTaskAdapter = new TaskAdapter(getContext(), Constants.sUserInfoBean
                                                        .getMission_config().getMission().getTaskList(), 1);
                                                mTaskAdapter.setTaskAdapterAction(mTaskAdapterAction);
                                                lRecyclerView.setAdapter(mTaskAdapter);

                                                // Red points are recomputed for both tabs after each
                                                // successful claim.
                                                setRedPoint();
                                            }
                                        });
                            }

                            @Override
                            public void withdraw() {
                                if (checkActivityNotNull()) {
                                    WithdrawDialog.getNewInstance().show(getActivity().getSupportFragmentManager());
                                }
                            }

                            // Fallback for when the super dialog closes itself because the super
                            // option is spent. The ordinary dialog offers the video and passes
                            // back its own isDouble and isSuperGet.
                            @Override
                            public void cantSuperDouble() {
                                LogUtil.d("显示普通领取弹窗");
                                if (checkActivityNotNull()) {
                                    GetRedBagDialog tmpGetRedBagDialog = GetRedBagDialog.getNewInstance();
                                    tmpGetRedBagDialog.setShowVideo(true);
                                    tmpGetRedBagDialog.show(getActivity().getSupportFragmentManager());
                                    tmpGetRedBagDialog.setDialogGetRedBagCallBack(new DialogGetRedBagCallBack() {
                                        @Override
                                        public void nextAction(boolean isDouble, boolean isSuperGet) {
                                            // Claims the same level task with the same index as
                                            // getAward above, but with isDouble chosen in the
                                            // ordinary dialog.
                                            NetWorkUtil.getTaskRedBag(RedBagType.MISSION, String.valueOf(index + 1),
                                                    isDouble, (isSuccess, awardScore) -> {
                                                        if (isSuccess) {
                                                            //展示成功弹窗
                                                            if (checkActivityNotNull()) {
                                                                GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                                                                // Here the super flag follows isSuperGet from
                                                                // the reward dialog.
                                                                getRedBagSuccessDialog.setSuperGet(isSuperGet);
                                                                getRedBagSuccessDialog.setScore(awardScore);

                                                                getRedBagSuccessDialog.show(getActivity().getSupportFragmentManager());
                                                            }

                                                            // Rebuilds the level list, because this path is
                                                            // reached only for type 1.
                                                            mTaskAdapter = new TaskAdapter(getContext(), Constants.sUserInfoBean
                                                                    .getMission_config().getMission().getTaskList(), 1);
                                                            mTaskAdapter.setTaskAdapterAction(mTaskAdapterAction);
                                                            lRecyclerView.setAdapter(mTaskAdapter);

                                                            setRedPoint();
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void close() {

                                        }

                                        @Override
                                        public void showSuccess() {

                                        }
                                    });
                                }
                            }

                            // Nothing in the list changes when the super dialog closes without a
                            // claim or starts its video.
                            @Override
                            public void close() {

                            }

                            @Override
                            public void showVideo() {

                            }
                        });
                    }
                } else {
                    if (checkActivityNotNull()) {
                        // The daily path shows the ordinary dialog with video enabled and claims
                        // through the daily endpoint.
                        GetRedBagDialog mGetRedBagDialog = GetRedBagDialog.getNewInstance();
                        mGetRedBagDialog.setShowVideo(true);

                        mGetRedBagDialog.show(getActivity().getSupportFragmentManager());
                        mGetRedBagDialog.setDialogGetRedBagCallBack(new DialogGetRedBagCallBack() {
                            @Override
                            public void nextAction(boolean isDouble, boolean isSuperGet) {
                                // Daily tasks use their own endpoint, which takes no double flag,
                                // so isDouble is not used here.
                                NetWorkUtil.getDailyTaskRedBag(String.valueOf(index + 1), (isSuccess, awardScore) -> {
                                    // On success the list switches to daily tasks, type 2, built
                                    // from the current config.
                                    if (isSuccess) {
                                        if (checkActivityNotNull()) {
                                            //展示成功弹窗
                                            GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                                            getRedBagSuccessDialog.setSuperGet(isSuperGet);
                                            getRedBagSuccessDialog.setScore(awardScore);
                                            getRedBagSuccessDialog.show(getActivity().getSupportFragmentManager());
                                        }

                                        mTaskAdapter = new TaskAdapter(getContext(), Constants.sUserInfoBean
                                                .getMission_config().getMission_daily().getTaskList(), 2);
                                        mTaskAdapter.setTaskAdapterAction(mTaskAdapterAction);
                                        lRecyclerView.setAdapter(mTaskAdapter);

                                        setRedPoint();
                                    }
                                });
                            }

                            @Override
                            public void close() {

                            }

                            @Override
                            public void showSuccess() {

                            }
                        });
                    }
                }
            }
        };

        // The first list shown is the level tab, type 1.
        mTaskAdapter = new TaskAdapter(getContext(), Constants.sUserInfoBean
                .getMission_config().getMission().getTaskList(), 1);
        mTaskAdapter.setTaskAdapterAction(mTaskAdapterAction);
        lRecyclerView.setAdapter(mTaskAdapter);

        ((RadioGroup) contentView.findViewById(R.id.tab_rg)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                MyApplication.playWav(R.raw.click);
                // The level_task id shows level tasks as type 1; any other checked id shows daily
                // tasks as type 2.
                switch (checkedId) {
                    case R.id.level_task:
                        mTaskAdapter = new TaskAdapter(getContext(), Constants.sUserInfoBean
                                .getMission_config().getMission().getTaskList(), 1);
                        break;
                    default:
                        mTaskAdapter = new TaskAdapter(getContext(), Constants.sUserInfoBean
                                .getMission_config().getMission_daily().getTaskList(), 2);
                        break;
                }
                // Each tab change builds a fresh adapter, so the shared action must be set again
                // before it is attached.
                mTaskAdapter.setTaskAdapterAction(mTaskAdapterAction);
                lRecyclerView.setAdapter(mTaskAdapter);
            }
        });

        // Sets the initial badge counts for both tabs.
        setRedPoint();
    }

    /**
     * Shows each tab's red-point count in its badge. A count of 3 shows the badge with the text 3,
     * while 0 or a negative count hides it with GONE so it takes no space.
     */
    private void setRedPoint() {
        //设置各个任务红点
        TextView tmpTv = contentView.findViewById(R.id.task_1_red_point_tv);
        final int taskOne = Constants.sUserInfoBean
                .getMission_config().getMission().getRedPointCount();
        if (taskOne > 0) {
            tmpTv.setVisibility(View.VISIBLE);
            tmpTv.setText(String.valueOf(taskOne));
        } else {
            tmpTv.setVisibility(View.GONE);
        }

        tmpTv = contentView.findViewById(R.id.task_2_red_point_tv);
        final int taskTwo = Constants.sUserInfoBean
                .getMission_config().getMission_daily().getRedPointCount();
        if (taskTwo > 0) {
            tmpTv.setVisibility(View.VISIBLE);
            tmpTv.setText(String.valueOf(taskTwo));
        } else {
            tmpTv.setVisibility(View.GONE);
        }
    }
}
