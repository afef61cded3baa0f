/*
 * Shows the shopping basket held in GlobalVar.sellingBasket as a list with a grand total, and
 * sends the basket as one SMS to SysProp.Mobnumber. GetSearchResults copies each BuyItem and its
 * GItem into SearchResults rows for BasketBaseAdapter, while CalcTotalSum and GetSendStr read the
 * basket directly. RefreshDatas reruns the first two after the adapter deletes an entry.
 */
package RSys.Menueditor;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class BuyBasketFrm extends Activity {
  Button SendInvoiceBT;
  private ListView listBasket;
  Button ReturnBTN;
  TextView TotalTitle;
  TextView TotalBasket;
  Typeface font ;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
	    setContentView(R.layout.buybasketfrm_show);
	    font = Typeface.createFromAsset(getAssets() , "FY.VDF");  
	    //***************************************** Init list View
		listBasket = (ListView) findViewById(R.id.BuyBasketList);
		// The adapter gets this activity so its delete buttons can call RefreshDatas.
		listBasket.setAdapter(new BasketBaseAdapter(this,this, GetSearchResults()));
		
		//*****************************************   Init value
		SendInvoiceBT = (Button) findViewById(R.id.SendInvoiceBTN);
		ReturnBTN = (Button) findViewById(R.id.RetBasketBTN);
		TotalTitle = (TextView) findViewById(R.id.TotalTitle);
		TotalBasket = (TextView) findViewById(R.id.TotalBasketTXT);
		
		TotalBasket.setTypeface(font);
		TotalTitle.setTypeface(font);
		TotalTitle.setText("\ufee3\ufea0\ufee4\ufeee\ufec9 \ufedb\ufede:");
		TotalBasket.setText(CalcTotalSum());

		
		SendInvoiceBT.setText("\ufe8d\ufead\ufeb3\ufe8e\ufedd \ufeb3\ufed4\ufe8e\ufead\ufeb5");
		SendInvoiceBT.setTypeface(font);
		SendInvoiceBT.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		        // Do Send Invoice
				if (GlobalVar.sellingBasket.size() > 0){
					// Reached only for a non-empty basket, so an empty basket sends nothing.
					String SendMess = GetSendStr();
					sendSMS(SysProp.Mobnumber, SendMess);
				}
				
			}
		});
		
		ReturnBTN.setText("\ufe91\ufe8e\ufeaf\ufb94\ufeb8\ufe96");
		ReturnBTN.setTypeface(font);
		ReturnBTN.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			    finish();
				}
		  });       
         
	}

	//*********************************************** Refresh List view clear list
	public void RefreshDatas()
	{
					// Needs onCreate to have run, since it uses listBasket and TotalBasket; a new
					// adapter replaces the old one so rows are rebound to the shrunken basket.
					listBasket.setAdapter(new BasketBaseAdapter(this,this, GetSearchResults()));
					TotalBasket.setText(CalcTotalSum());
	
	}
	
	//********************************************** Calc Total Sum Of Basket
    public String CalcTotalSum(){
    	// Adds Subtitle1 parsed as a long times count for each entry; for example ("1000", 2) and
    	// ("500", 1) give "2500", and an empty basket gives "0". A non-numeric Subtitle1 throws
    	// NumberFormatException.
    	long temp = 0;
    	for(int i = 0; i < GlobalVar.sellingBasket.size(); i++){
    		GItem I1;
    		BuyItem B1;
    		B1 = GlobalVar.sellingBasket.get(i);
    		I1 = B1.Itm;
    		temp = temp + (Long.parseLong(I1.Subtitle1) * B1.count);
    	}
    	return String.valueOf(temp);
    }
    
    //********************************************** Get Send SMS String
    public String GetSendStr(){
    	// Builds "SPT01" followed by ";id;count" per entry in basket order; for example ids 4 and
    	// 9 with counts 2 and 1 give "SPT01;4;2;9;1".
    	String Temp = "SPT01";
    	for(int i = 0; i < GlobalVar.sellingBasket.size(); i++){
    		GItem I1;
    		BuyItem B1;
    		B1 = GlobalVar.sellingBasket.get(i);
    		I1 = B1.Itm;
    		Temp = Temp + ";" + I1.id + ";" + B1.count;
    	}
    	return Temp;
    }
    
    
    //******************************************** Send SMS
	private void sendSMS(String phoneNumber, String message)
	{        
	    PendingIntent.getActivity(this, 0,
	        new Intent(this, BuyBasketFrm.class), 0);                
	    SmsManager sms = SmsManager.getDefault();
	    // Null sent and delivery intents mean no delivery result is reported, so the dialog below
	    // follows the call whether or not the message goes out.
	    sms.sendTextMessage(phoneNumber, null, message, null, null);  
	    GlobalVar.ShowDialogm(this, "\ufb58\ufef4\ufe8e\ufee1","\ufeb3\ufed4\ufe8e\ufead\ufeb5 \ufe91\ufe8e \ufee3\ufeee\ufed3\ufed8\ufef4\ufe96 \ufe8d\ufead\ufeb3\ufe8e\ufedd \ufb94\ufeae\ufea9\ufef3\ufeaa");
	} 
	
	
	/**
	 * Row i comes from sellingBasket entry i, the index BasketBaseAdapter relies on for deletes;
	 * Subtitle1 becomes the price and Subtitle2 the phone.
	 */
	private ArrayList<SearchResults> GetSearchResults(){                
	        ArrayList<SearchResults> results = new ArrayList<SearchResults>();
	     	for(int i = 0; i < GlobalVar.sellingBasket.size(); i++){
	    		GItem TI;
	    		BuyItem BT;
	    		BT = GlobalVar.sellingBasket.get(i);
	    		TI = BT.Itm;
	    		SearchResults sr1 = new SearchResults();
  	            Typeface font = Typeface.createFromAsset(getAssets() , "FY.VDF");  
	    	    sr1.setFont(font);
	    	    sr1.SetId(TI.id);
	       	    sr1.setPid(TI.Pid);
	       	    sr1.setIsmahsool(TI.Ismahsool);      	    
	    	    sr1.setName(TI.title);
	    	    sr1.SetPrice(TI.Subtitle1);
	    	    sr1.setPhone(TI.Subtitle2);
	    	    sr1.setISComment(TI.Iscomment);
	    	    sr1.setImage(TI.ImgName);
	    	    sr1.SetCount(String.valueOf(BT.count));
	    	    results.add(sr1);
	    	}
	    	return results;
	 }
}
