/*
 * Shows an array of strings as list rows, each row showing five text fields in the deposit-report
 * row layout. getView inflates a row for one string. It splits the string on underscores and puts
 * the parts in order into the five TextViews. A string with no underscore goes whole into the
 * first field, and the other four are blanked. An empty string leaves the row's texts as the
 * layout defines them. The row count is the array length, and getItem and getItemId return only
 * null and 0.
 */
package cash.rapidmoney.rapidmoney;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class CustomAdapter extends BaseAdapter {
    private String[] DataList;
    private LayoutInflater inflater;

    CustomAdapter(Context applicationContext,String[] DATA1) {
        this.DataList = DATA1;
        inflater = (LayoutInflater.from(applicationContext));
    }

    public int getCount() {
        return DataList.length;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, so the recycled view passed in is discarded and
        // never reused.
        view = inflater.inflate(R.layout.page_report_deposit_listview, null);
        String ROW=DataList[i];
        if(!ROW.equals("")){
            String[] LIST_ITEMS;
            if(ROW.indexOf("_")!=-1){
                // For example, "01_Jan_500_Cash_OK" splits into five parts, one per field in
                // order; any parts after the fifth are not shown.
                LIST_ITEMS = ROW.split("_");
            }else{
                LIST_ITEMS = new String[] { ROW, "", "", "", "" };
            }
            ((TextView) view.findViewById(R.id.prd_lv_tv1)).setText(LIST_ITEMS[0]);
            ((TextView) view.findViewById(R.id.prd_lv_tv2)).setText(LIST_ITEMS[1]);
            ((TextView) view.findViewById(R.id.prd_lv_tv3)).setText(LIST_ITEMS[2]);
            ((TextView) view.findViewById(R.id.prd_lv_tv4)).setText(LIST_ITEMS[3]);
            ((TextView) view.findViewById(R.id.prd_lv_tv5)).setText(LIST_ITEMS[4]);
        }
        return view;
    }
}
