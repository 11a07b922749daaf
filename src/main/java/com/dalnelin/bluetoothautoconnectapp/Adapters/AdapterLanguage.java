/*
 * Shows LanguageModel rows in a RecyclerView, each with a flag image, a name and either a
 * checkmark or an empty circle. The caller first supplies the list through setLang, then marks one
 * row with setDefaultCheck or setSelectedLangCode. The checkmark follows the shared
 * selectedPosition index, while each model keeps its own check flag. A tap sends the model to the
 * onClickLangItem callback, sets the model's flag and clears the flags of rows with other names.
 */
package com.dalnelin.bluetoothautoconnectapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalnelin.bluetoothautoconnectapp.Models.LanguageModel;
import com.dalnelin.bluetoothautoconnectapp.R;

import java.util.List;

public class AdapterLanguage extends RecyclerView.Adapter<AdapterLanguage.LangViewHolder> {

    private final Context mCtx;
    private final onClickLangItem mOnClickLangItem;
    private List<LanguageModel> langArrayList;
    /**
     * -1 matches no adapter position, so no row shows a checkmark until a selection method sets
     * this.
     */
    private int selectedPosition = -1;

    public AdapterLanguage(Context mCtx, onClickLangItem mOnClickLangItem) {
        this.mCtx = mCtx;
        this.mOnClickLangItem = mOnClickLangItem;
    }

    /**
     * Must run before the RecyclerView asks for items, because getItemCount reads this list
     * without a null check.
     */
    public void setLang(List<LanguageModel> langArrayList) {
        this.langArrayList = langArrayList;
        notifyDataSetChanged();
    }

    /**
     * Needs a non-empty list, and marks the first entry both in its model flag and in
     * selectedPosition.
     */
    public void setDefaultCheck() {
        langArrayList.get(0).setCheck(true);
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public interface onClickLangItem {
        void languageSelected(LanguageModel language);
    }

    /**
     * Sets the selected position based on language code
     * @param languageCode The code of the language to select
     */
    public void setSelectedLangCode(String languageCode) {
        // Compares each entry's code with the argument, so entry codes must be non-null. The first
        // match wins, and with no match selectedPosition keeps its old value.
        for (int i = 0; i < langArrayList.size(); i++) {
            if (langArrayList.get(i).getCode().equals(languageCode)) {
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LangViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_language, parent, false);
        return new LangViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LangViewHolder holder, int position) {
        holder.bindData(langArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return langArrayList.size();
    }

    public class LangViewHolder extends RecyclerView.ViewHolder {
        ImageView imgFlag,imgBg, imgSelected,imgCircel;
        TextView langName;

        View myView;

        public LangViewHolder(View view) {
            super(view);

            this.myView = view;

            langName = view.findViewById(R.id.lan_name);
            imgFlag = view.findViewById(R.id.imgFlag);
            imgSelected = view.findViewById(R.id.imgSelected);
            imgCircel = view.findViewById(R.id.imgCircel);
        }

        public void bindData(final LanguageModel languageModel) {
            Glide.with(mCtx).load(Integer.valueOf(languageModel.getFlags())).into(imgFlag);
            langName.setText(languageModel.getName());
            
            // Show/hide checkmark and circle icons based on selection
            if (getAdapterPosition() == selectedPosition) {
                imgSelected.setVisibility(View.VISIBLE);
                imgCircel.setVisibility(View.GONE);
            } else {
                imgSelected.setVisibility(View.GONE);
                imgCircel.setVisibility(View.VISIBLE);
            }

            // The listener is set again on each bind, so it always captures the model now shown in
            // this row.
            myView.setOnClickListener(view -> click(languageModel, view));
        }

        public void click(LanguageModel languageModel, View view) {
            // The callback runs before the model's flag is set and before the other flags are
            // cleared.
            mOnClickLangItem.languageSelected(languageModel);
            languageModel.setCheck(true);
            handleLangDisplay(languageModel);
        }
    }

    public void handleLangDisplay(LanguageModel languageModel) {
        for (int i = 0; i < langArrayList.size(); i++) {
            // Rows are matched by name, so any entry that shares the clicked name keeps its flag.
            if (!langArrayList.get(i).getName().equals(languageModel.getName())) {
                langArrayList.get(i).setCheck(false);
            }
        }
        notifyDataSetChanged();
    }
}
