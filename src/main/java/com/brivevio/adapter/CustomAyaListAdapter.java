/*
 * Binds a list of SurahModel rows to ayah_row views, reading display settings (Arabic typeface,
 * padding, font sizes, translation and transliteration visibility, highlighted position) from the
 * GlobalClass application object on every bind. getView reshapes the Arabic text with
 * ArabicUtilities, recycles rows through a ViewHolder kept as the view tag, and numbers rows by
 * list position. A setting changed in GlobalClass reaches a row the next time that row is bound.
 */
package com.brivevio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellevo.GlobalClass;
import com.helper.ArabicText.ArabicUtilities;
import com.lornetro.surahmuzzammil.R;
import com.brivevio.model.SurahModel;

import java.util.List;

public class CustomAyaListAdapter extends BaseAdapter {

    /**
     * Held by reference rather than copied, so the adapter reflects later changes made to the
     * caller's list.
     */
    List<SurahModel> surahList;
    private Context mContext;
    int selected;

    public CustomAyaListAdapter(Context c, List<SurahModel> li) {

        mContext = c;
        surahList = li;
    }

    public int getCount() {
        return surahList.size();
    }

    public Object getItem(int position) {
        return surahList.get(position);
    }

    /**
     * The id is the row position itself, so an id follows the position, not the item, when the
     * list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final String arabic = ArabicUtilities.reshapeSentence(surahList.get(position).arabicAyah);
        final String translation = surahList.get(position).translation;
        final String transliteration = surahList.get(position).transliteration;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewHolder holder;
        // A new row is inflated and its child views are looked up once and cached in a ViewHolder
        // tag; a recycled row reuses those cached references instead of searching again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ayah_row, null);
            /** Creates a ViewHolder and stores references to the child views*/
            holder = new ViewHolder();

            holder.txtAyahNo = (TextView) convertView.findViewById(R.id.text_ayah_no);
            holder.txtArabic = (TextView) convertView.findViewById(R.id.text_ayah);
            holder.txtTransliteration = (TextView) convertView.findViewById(R.id.text_transliteration);
            holder.txtTranslation = (TextView) convertView.findViewById(R.id.text_translation);

            holder.ayahNo = (LinearLayout) convertView.findViewById(R.id.layout_ayah_no);
            holder.ayahRow = (LinearLayout) convertView.findViewById(R.id.ayah_row);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        {
            holder.txtArabic
                    .setTypeface(((GlobalClass) mContext.getApplicationContext()).faceArabic);
            holder.txtArabic.setPadding(10,
                    (((GlobalClass) mContext.getApplicationContext()).ayahPadding), 10, 0);
            // Row 0 shows no ayah number, so every other row displays its own position, e.g.
            // position 5 shows 5.
            if (position == 0) {
                holder.ayahNo.setVisibility(View.GONE);
            } else {
                holder.ayahNo.setVisibility(View.VISIBLE);
                holder.txtAyahNo.setText(String.valueOf(position));
            }

            holder.txtArabic.setTextSize(((GlobalClass) mContext.getApplicationContext()).font_size_arabic);
            holder.txtArabic.setText(arabic);
            holder.txtTransliteration.setTextSize(((GlobalClass) mContext.getApplicationContext()).font_size_eng);
            holder.txtTranslation.setTextSize(((GlobalClass) mContext.getApplicationContext()).font_size_eng);
            holder.txtTransliteration.setText(Html.fromHtml(transliteration));
            holder.txtTranslation.setText(translation);

            // A translationIndex of 0 hides the translation; any other value shows it.
            if (((GlobalClass) mContext.getApplicationContext()).translationIndex == 0) {
                holder.txtTranslation.setVisibility(View.GONE);
            } else {
                holder.txtTranslation.setVisibility(View.VISIBLE);
            }
            if (((GlobalClass) mContext.getApplicationContext()).hideTransliteration) {
                holder.txtTransliteration.setVisibility(View.VISIBLE);
            } else {
                holder.txtTransliteration.setVisibility(View.GONE);

            }

            // The background is reset to white on every bind because a recycled view may still
            // carry the selection drawable from the row it showed before; only the row whose
            // position equals ayahPos gets it again.
            holder.ayahRow.setBackgroundColor(Color.parseColor("#ffffff"));
            if (position == ((GlobalClass) mContext.getApplicationContext()).ayahPos) {
                holder.ayahRow.setBackgroundResource(R.drawable.selection_color);
            }
        }

        return convertView;
    }

    /**
     * Caches the child views of one inflated ayah_row so that rebinding a recycled row skips
     * findViewById.
     */
    private class ViewHolder {
        TextView txtAyahNo;
        TextView txtArabic;
        TextView txtTranslation;
        TextView txtTransliteration;

        LinearLayout ayahNo;
        LinearLayout ayahRow;
    }

}
