/*
 * Renders EarnFreeTimeBean rows where each bean's type is also the RecyclerView view type: 101 and
 * 102 inflate a card row and 103 inflates an ad container. Binding styles card rows per type and
 * attaches click listeners that report a clickable flag and the row position through
 * OnRewardClickListener. Ad rows hide their container when the "vip" preference is true. data and
 * context come from BaseListAdapter, and the listener is read at click time, so it may be set
 * after the adapter is attached.
 */
package com.tools.wifi.analyse.ui.vpn.game;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.BaseListAdapter;
import com.tools.wifi.analyse.model.bean.EarnFreeTimeBean;
import com.tools.wifi.analyse.util.SpUtil;

import java.util.List;

public class RewardAdapter extends BaseListAdapter<EarnFreeTimeBean> {
    /**
     * Null until setOnRewardClickListener is called; click handlers skip the callback while it is
     * null.
     */
    private OnRewardClickListener clickListener;

    public RewardAdapter(Context context, List<EarnFreeTimeBean> alreadyVerifyNumberList) {
        super(context, alreadyVerifyNumberList);
    }

    @Override
    public int getItemViewType(int position) {
        // The bean type is returned unchanged; for example, a 102 bean yields view type 102, which
        // onCreateViewHolder maps to item_earn_free_time.
        EarnFreeTimeBean earnFreeTimeBean = data.get(position);
        int type = earnFreeTimeBean.getType();
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        // The video and roulette rows share one layout and holder, and their looks differ only in
        // onBindViewHolder.
        if (viewType == 101 || viewType == 102) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_earn_free_time, parent, false);
            holder = new ItemViewHolder(itemView);
        } else if (viewType == 103) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_ad_layout, parent, false);
            holder = new AdViewHolder(itemView);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EarnFreeTimeBean earnFreeTimeBean = data.get(position);
        int type = earnFreeTimeBean.getType();
        if (holder instanceof ItemViewHolder) {
            String title = earnFreeTimeBean.getTitle();
            String desc = earnFreeTimeBean.getDesc();
            switch (type) {
                case 101:
                    ((ItemViewHolder) holder).cardView.setBackgroundResource(R.mipmap.earnfree_bg1);
                    ((ItemViewHolder) holder).logoView.setImageResource(R.mipmap.type_video_icon);
                    ((ItemViewHolder) holder).descView.setTextColor(context.getResources().getColor(R.color.color_txt_video_subtitle));
                    // The video row is bound with isAdLoad false, so it shows the grey loading
                    // text and its clicks report false, which the activity turns into a waiting
                    // toast.
                    bindButtonState(false, position, ((ItemViewHolder) holder).actionView);
                    break;
                case 102:
                    ((ItemViewHolder) holder).cardView.setBackgroundResource(R.mipmap.earnfree_bg);
                    ((ItemViewHolder) holder).descView.setTextColor(context.getResources().getColor(R.color.color_txt_luck_pan_subtitle));
                    ((ItemViewHolder) holder).logoView.setImageResource(R.mipmap.type_luck_pan_icon);
                    ((ItemViewHolder) holder).actionView.setText(context.getResources().getString(R.string.start));
                    ((ItemViewHolder) holder).actionView.setBackground(context.getResources().getDrawable(R.drawable.selector_yellow_conner_45));
                    ((ItemViewHolder) holder).actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The roulette button always reports clickable, so the activity opens
                            // the roulette screen on every tap.
                            if (clickListener != null)
                                clickListener.onRewardClick(true, position);
                        }
                    });
                    break;

            }
            // An empty title or description leaves the text the view already holds.
            if (!title.isEmpty()) {
                ((ItemViewHolder) holder).titleView.setText(title);
            }
            if (!desc.isEmpty()) {
                ((ItemViewHolder) holder).descView.setText(desc);
            }
        } else if (holder instanceof AdViewHolder) {
            // Defaults to false, so the ad container is shown unless the "vip" flag was stored as
            // true.
            boolean isSubVersion = SpUtil.getBoolean("vip", false);
            if (isSubVersion) {
                ((AdViewHolder) holder).adContainer.setVisibility(View.GONE);
            } else {
                ((AdViewHolder) holder).adContainer.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * isAdLoad chooses both the look (violet "go" or grey "loading...") and the flag sent to the
     * listener; setting a new click listener replaces the old one, so rebinding a recycled view
     * does not stack handlers.
     */
    private void bindButtonState(boolean isAdLoad, int position, TextView actionView) {
        if (isAdLoad) {
            actionView.setBackground(context.getResources().getDrawable(R.drawable.selector_violet_conner_45));
            actionView.setText(context.getResources().getString(R.string.go));
        } else {
            actionView.setBackground(context.getResources().getDrawable(R.drawable.selector_grey_conner_45));
            actionView.setText(context.getResources().getString(R.string.loading) + "...");
        }
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // isAdLoad and position are captured at bind time, so the callback reports the
                    // state the button showed when it was bound.
                    clickListener.onRewardClick(isAdLoad, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Looks up its child views once per inflated row, so binding does no further view searches.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView logoView;
        public TextView actionView;
        public TextView titleView;
        public TextView descView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_item_type_logo);
            titleView = itemView.findViewById(R.id.tv_item_title);
            descView = itemView.findViewById(R.id.tv_item_desc);
            actionView = itemView.findViewById(R.id.tv_go);
            cardView = itemView.findViewById(R.id.card_bg);
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.fl_ad);
        }
    }

    /**
     * Replaces any earlier listener; only one receives clicks.
     */
    public void setOnRewardClickListener(OnRewardClickListener onRewardClickListener) {
        this.clickListener = onRewardClickListener;
    }

    public interface OnRewardClickListener {
        void onRewardClick(boolean isclickAble, int position);
    }
}
