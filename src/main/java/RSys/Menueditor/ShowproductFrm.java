/*
 * Shows the product held in GlobalVar.Pitem: a large image from ImgDT/Big, its title, and its
 * Subtitle2 rendered as HTML. An add-to-basket button appears only when SysProp.buying is set, and
 * it opens a dialog where plus and minus buttons change a count. OK appends a BuyItem with that
 * count to GlobalVar.sellingBasket when the count is above zero. GlobalVar.Pitem must be set
 * before this activity starts, because onCreate reads it directly.
 */
package RSys.Menueditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class ShowproductFrm extends Activity {
	ImageView BigImage;
    Typeface font;
    View viewDial;
    ImageButton PlusBT;
    ImageButton MinesBT;
    Button DialOKBT;
    Button DialCancelBT;
    EditText BasketCountTX;
    AlertDialog.Builder builder;
    AlertDialog AlertD;
	
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.showproduct);
        // The typeface is loaded once from the FY.VDF asset and reused for this screen and for the
        // dialog's buttons.
        font = Typeface.createFromAsset(getAssets(), "FY.VDF");
        BigImage=(ImageView)findViewById(R.id.ShowBigImage);
        Button RetButton=(Button)findViewById(R.id.RetBTN);
        Button AddToBasket=(Button)findViewById(R.id.AddToBasketBTN);
        TextView TitleTXT=(TextView)findViewById(R.id.TitleText);
       TextView ContentTX=(TextView)findViewById(R.id.ContentTXT);
        BigImage.setImageBitmap(GlobalVar.getBitmapFromAsset("ImgDT/Big/" + GlobalVar.Pitem.ImgName, this));
        // INVISIBLE hides the button but keeps its space in the layout.
        if (SysProp.buying)
        	AddToBasket.setVisibility(View.VISIBLE);
        else
        	AddToBasket.setVisibility(View.INVISIBLE);
        RetButton.setTypeface(font);
        AddToBasket.setTypeface(font);
        TitleTXT.setTypeface(font);
        ContentTX.setTypeface(font);
        TitleTXT.setText(GlobalVar.Pitem.title);
        // Html.fromHtml turns markup in Subtitle2 into styled text instead of showing the tags
        // literally.
        ContentTX.setText(Html.fromHtml(GlobalVar.Pitem.Subtitle2));
        RetButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
            
            });
        AddToBasket.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		ShowDial();
        	}
        });
	}
    /**
     * Must run after ShowDial has inflated viewDial and created AlertD, because it looks up views
     * in viewDial and the listeners dismiss AlertD.
     */
    void SetDialogMethods()
    {
    	PlusBT=(ImageButton)viewDial.findViewById(R.id.PlusBTN);
        MinesBT=(ImageButton)viewDial.findViewById(R.id.MinesBTN);
        DialOKBT=(Button)viewDial.findViewById(R.id.DialOKBTN);
        DialCancelBT=(Button)viewDial.findViewById(R.id.DialCancelBTN);  
        BasketCountTX=(EditText)viewDial.findViewById(R.id.BasketCountTXT);
        DialOKBT.setTypeface(font);
        // The button labels are fixed strings set in code and drawn with the custom typeface.
        DialOKBT.setText("\ufe97\ufe8e\ufef3\ufef4\ufeaa");
        DialCancelBT.setTypeface(font);
        DialCancelBT.setText("\ufe8d\ufee7\ufebc\ufeae\ufe8d\ufed1");
    	try{
            PlusBT.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				try{
    				// Plus adds one to the number in the field. Text that is not an integer is
    				// left unchanged and the exception is printed.
    				BasketCountTX.setText(String.valueOf(Integer.parseInt(BasketCountTX.getText().toString())+1));
    				}
    				catch(NumberFormatException ex) {ex.printStackTrace(); }
    			}});

            MinesBT.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				try{
    				// Minus lowers only positive counts, so this button never takes the field
    				// below zero, e.g. 1 becomes 0 and 0 stays 0.
    				if(Integer.parseInt(BasketCountTX.getText().toString())>0)
    				{
    				BasketCountTX.setText(String.valueOf(Integer.parseInt(BasketCountTX.getText().toString())-1));
    				}	
    				}
    				catch(NumberFormatException ex) {ex.printStackTrace(); }
    			}});
            

    		DialOKBT.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    						try{
    							// Only a positive count adds an item, and the dialog closes in
    							// every case, even when parsing fails. Each OK creates a new
    							// BuyItem, so repeated purchases of one product become separate
    							// entries.
    							if(Integer.parseInt(BasketCountTX.getText().toString())>0)
        					{
    							BuyItem bi=new BuyItem();
    							bi.Itm=GlobalVar.Pitem;
    							bi.count=Integer.parseInt(BasketCountTX.getText().toString());
        						GlobalVar.sellingBasket.add(bi);
        					}
    						}
    						catch(NumberFormatException ex) {ex.printStackTrace(); }
    				AlertD.dismiss();
    			}});
            
            DialCancelBT.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				AlertD.dismiss();
    			}});
    	}
    	catch(Exception ex) {ex.printStackTrace(); }
    }
    void ShowDial()
    {
    	LayoutInflater li = LayoutInflater.from(this);
    	// Each call inflates a fresh view and builder, replacing the fields set by any earlier
    	// dialog.
    	viewDial = li.inflate(R.layout.formatted_dialog, null);
    	builder = new AlertDialog.Builder(this);
    	builder.setTitle("\ufeed\ufead\ufeed\ufea9 \ufe97\ufecc\ufeaa\ufe8d\ufea9");
    	AlertD = builder.setView(viewDial).create(); 
    	 AlertD.show();
    	 // Listeners are attached after show(); the views already exist because they belong to the
    	 // inflated viewDial.
    	 SetDialogMethods();
    }
	
}
