/*
 * Feeds the basket ListView: each row shows one SearchResults entry that BuyBasketFrm built from
 * GlobalVar.sellingBasket, with an asset image, a styled name and, for Ismahsool items, price,
 * count and line total. The constructor stores the context and the list in static fields that
 * getBitmapFromAsset and the row views read, so an adapter must be built before any image is
 * loaded. A row's delete button removes the matching basket entry by index and asks the owning
 * BuyBasketFrm to rebuild the list and the total.
 */
package RSys.Menueditor;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BasketBaseAdapter extends BaseAdapter {
	 /**
	  * Static, so it is shared by all instances, and each constructor call replaces the list that
	  * every adapter reads.
	  */
	 private static ArrayList<SearchResults> searchArrayList;
     /**
      * Holds the last context passed in; the delete dialog is shown on it and asset images are
      * opened through it.
      */
     private static Context MainContext;
	 private LayoutInflater mInflater;
	 private BuyBasketFrm BuyBasket;
	
	/**
	 * Opens the named asset and decodes it, returning null when the asset can't be opened, which
	 * ImageView.setImageBitmap shows as an empty image.
	 */
	public static Bitmap getBitmapFromAsset(String strName)
	{
	    AssetManager assetManager = MainContext.getAssets();
	    Bitmap bitmap = null;
	    InputStream istr;
	    try {
	        istr = assetManager.open(strName);
	        bitmap = BitmapFactory.decodeStream(istr);
	        istr.close();
	        return bitmap;
	    } 
	    catch (IOException e)
	    {
	        System.out.println(e.getMessage());
	        return null;
	    }
	}
	   
		
    public BasketBaseAdapter(BuyBasketFrm Frm,Context context, ArrayList<SearchResults> results) {
       	MainContext = context;
       	searchArrayList = results;
       	BuyBasket = Frm;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return searchArrayList.size();
    }

    public Object getItem(int position) {
        return searchArrayList.get(position);
    }

    public long getItemId(int position) {
        // Row ids are just positions, so they change after any delete.
        return position;
    }

    /**
     * Reuses convertView when one is given, keeping its child views in a ViewHolder tag so
     * findViewById runs only once per inflated row.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.buybasket_frm, null);
            holder = new ViewHolder();            
            holder.txtName = (TextView) convertView.findViewById(R.id.Basketname);
            holder.txtPrice = (TextView) convertView.findViewById(R.id.BasketPrice);
            holder.txtCount = (TextView) convertView.findViewById(R.id.BasketCount);
            holder.txtItemSum = (TextView) convertView.findViewById(R.id.ItemSumTXT);
            holder.Img = (ImageView) convertView.findViewById(R.id.BasketImg);
            holder.DelItem = (ImageButton) convertView.findViewById(R.id.DelBasketItem);
            convertView.setTag(holder);            
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows must show the image of the current item
        holder.Img.setImageBitmap(getBitmapFromAsset("ImgDT/" + searchArrayList.get(position).GetImage()));
        
        holder.txtName.setTypeface(searchArrayList.get(position).getFont());   
        holder.txtName.setText(searchArrayList.get(position).getName());
        holder.txtName.setTextColor(Color.parseColor(SysProp.FontColor));
        holder.txtName.setTextSize(SysProp.FontSize);
        holder.txtName.setShadowLayer(2.75f, 3, 3, Color.parseColor(SysProp.shadowColor));
        
        //*********************************************************** Del buy item
		holder.DelItem.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// position equals the basket index because BuyBasketFrm builds the list in
		    	// sellingBasket order; after the removal every later row is off by one until
		    	// RefreshDatas installs a fresh adapter.
		    	GlobalVar.sellingBasket.remove(position);
		    	GlobalVar.ShowDialogm(MainContext, "\ufb58\ufef4\ufe8e\ufee1", "\ufee3\ufeee\ufead\ufea9 \ufee3\ufeee\ufead\ufea9 \ufee7\ufec8\ufeae \ufea3\ufeac\ufed1 \ufb94\ufeae\ufea9\ufef3\ufeaa");
		    	BuyBasket.RefreshDatas();
		    }
		});
       
        // Only Ismahsool items get price, count and line total.
        if (searchArrayList.get(position).getIsmahsool() == true){
            holder.txtPrice.setTypeface(searchArrayList.get(position).getFont());   
	        holder.txtPrice.setText(SysProp.Vahed + " " + searchArrayList.get(position).GetPrice()+ " \ufed7\ufef4\ufee4\ufe96 \ufb58\ufe8e\ufef3\ufeea ");
	        
	        holder.txtCount.setTypeface(searchArrayList.get(position).getFont());   
	        holder.txtCount.setText(searchArrayList.get(position).GetCount() + " \ufe97\ufecc\ufeaa\ufe8d\ufea9 \ufea7\ufeae\ufef3\ufeaa ");
	        
	        holder.txtItemSum.setTypeface(searchArrayList.get(position).getFont());   
	        // Count and price are strings that must parse as longs, else NumberFormatException is
	        // thrown; for example count "3" and price "2500" give 7500.
	        Long Temp = Long.parseLong(searchArrayList.get(position).GetCount()) * Long.parseLong(searchArrayList.get(position).GetPrice());
	        holder.txtItemSum.setText(String.valueOf(Temp) + " \ufee3\ufea0\ufee4\ufeee\ufec9 ");
	       
      }
        return convertView;
    }

    static class ViewHolder {
    	TextView txtName;
        TextView txtPrice;
        TextView txtCount;
        ImageView Img;
        TextView txtPhone;
        TextView txtItemSum;
        ImageButton DelItem;
    }

	

}
