/*
 * Shows one level of a menu tree held in GlobalVar.Mdata, where each GItem is listed under the
 * entry whose id is its Pid. onCreate loads the data once per process, wires the buttons and calls
 * ShowLevel with GlobalVar.NowLevel; ShowLevel fills NowData with the children of that level and
 * rebuilds the list. Tapping an Ismahsool entry opens ShowproductFrm and stores the item in
 * GlobalVar.Pitem; tapping any other entry stores its id in NowLevel and, if it has children,
 * starts a new instance of this activity, which shows that level. The pid and ButtonSt fields, set
 * by ShowLevel, drive the up button.
 */
package RSys.Menueditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Vector;

public class MenueditorActivity extends Activity {
    /**
     * 0 means the up button finishes the activity; 1 means it goes to the parent level.
     */
    int ButtonSt;
    /**
     * The level being shown once ShowLevel saw a child with nonzero Pid; GetPid looks up this id's
     * own Pid.
     */
    int pid = 0;
    private ListView lv1;
    private Button bt;
    private Button bt2;
	private Button BsaketBTN;
    private Button UpdateBT;
    private WebView WebAdv;
    
    Vector<GItem> NowData;
	Vector<GItem> Mdata;
 
    /**
     * The parent is read before finish() and then shown, as the up button does in back mode.
     */
    public void onBackPressed() {
    	int pid = GetPid();
    	finish();
        ShowLevel(pid);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
  
        //********************************* Read Data Base From Reads Class
        if (GlobalVar.ReadDataSet == false){
            // If loading throws, ReadDataSet stays false, so the next onCreate tries again.
            ReadData RD = new ReadData();
	        try {
				GlobalVar.Mdata = RD.GetDatas(this, false);
				GlobalVar.ReadDataSet = true; 
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
        }
        
        // Must exist before ShowLevel, which reads its size.
        NowData = new Vector<GItem>();
        //****************************** Initial Form value
	    Typeface font = Typeface.createFromAsset(getAssets() , "FY.VDF");  
        // Initial List view
        lv1 = (ListView) findViewById(R.id.ListView01);
        //******************************* Set the  UP Button style
        bt = (Button) findViewById(R.id.button1);
        // bt has to be found before ShowLevel runs, because ShowLevel sets its text and mode.
        bt.setTypeface(font);
    	BsaketBTN = (Button) findViewById(R.id.BuyBtn);
    	BsaketBTN.setTypeface(font);
    	BsaketBTN.setText("\ufeb3\ufe92\ufeaa \ufea7\ufeae\ufef3\ufeaa");
    	UpdateBT = (Button) findViewById(R.id.UpdateBTN);
    	UpdateBT.setTypeface(font);
    	UpdateBT.setText("\ufe91\ufeea \ufead\ufeed\ufeaf\ufee7\ufee4\ufe8e\ufef3\ufef2");
    	
    	//******************************* Check Buying
    	if (SysProp.buying == true){
    		BsaketBTN.setVisibility(Button.VISIBLE);
    	}
    	else
    	{
    		BsaketBTN.setVisibility(Button.INVISIBLE);
    	}
    	
    	
    	// *********************************** Show current level
    	ShowLevel(GlobalVar.NowLevel);
    // ****************************************Check Show Adevertise
    	if (SysProp.ShowAdvertise == true){
            WebAdv = (WebView) findViewById(R.id.webView1);
            WebAdv.setVisibility(WebView.VISIBLE);
    		WebAdv.getSettings().setJavaScriptEnabled(true);
    		WebAdv.loadUrl("http://www.ads-host.example/");
    	}
    	else
    	{
            WebAdv = (WebView) findViewById(R.id.webView1);
            WebAdv.setVisibility(WebView.INVISIBLE);
    	}
    	
        //******************************** Buy Basket Button
    	BsaketBTN.setOnClickListener(new View.OnClickListener() {
    	    public void onClick(View v) {
    			Intent ind = new Intent(MenueditorActivity.this, BuyBasketFrm.class);
    			startActivity(ind);
    	
    	    }
    	});
    	
        //******************************** Update Button
    	UpdateBT.setOnClickListener(new View.OnClickListener() {
    		    public void onClick(View v) {
    		          ReadData RD = new ReadData();
    			        try {
    						// Unlike onCreate, this passes true and reloads even when ReadDataSet
    						// is already set; on success the top level is shown again.
    						GlobalVar.Mdata = RD.GetDatas(MenueditorActivity.this,true);
    						GlobalVar.ReadDataSet = true; 
    						ShowLevel(0);
    					} catch (UnsupportedEncodingException e1) {
    						e1.printStackTrace();
    					} catch (IOException e1) {
    						GlobalVar.ShowDialogm(MenueditorActivity.this, "\ufea7\ufec4\ufe8e", "\ufea9\ufead \ufe8d\ufe97\ufebc\ufe8e\ufedd \ufe91\ufeea \ufeb3\ufeae\ufeed\ufead \ufee3\ufeb8\ufedc\ufee0\ufef2 \ufe91\ufeea \ufeed\ufe9f\ufeee\ufea9\u0622\ufee3\ufeaa\ufee9 \ufe8d\ufeb3\ufe96 \ufedf\ufec4\ufed4\ufe8e \ufe8d\ufeaf \ufe8d\ufe97\ufebc\ufe8e\ufedd \ufea7\ufeee\ufea9 \ufe91\ufeea \ufe8d\ufef3\ufee8\ufe98\ufeae\ufee7\ufe96 \ufe8d\ufec3\ufee4\ufef4\ufee8\ufe8e\ufee5 \ufea3\ufe8e\ufebb\ufede \ufee7\ufee4\ufe8e\ufef3\ufef4\ufeaa" );
    						e1.printStackTrace();
    					} catch (Exception e)
    					{
      						GlobalVar.ShowDialogm(MenueditorActivity.this, "\ufea7\ufec4\ufe8e", "\ufe8d\ufec3\ufee0\ufe8e\ufecb\ufe8e\ufe95 \ufe8d\ufeaf \ufec3\ufeae\ufed1 \ufed3\ufeae\ufeed\ufeb7\ufee8\ufeaa\ufee9 \ufe91\ufeea \ufead\ufeed\ufeaf \ufee7\ufb95\ufeae\ufea9\ufef3\ufeaa\ufee9 \ufe8d\ufee7\ufeaa.");
    					}
    		    }
    		});
    	
    	
        //******************************** UP Button Click Listener
        bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// finish() closes only this instance, returning to whichever activity started it.
            	if (ButtonSt == 0)
            	{
	            	finish();
            	}
            	else if (ButtonSt == 1)
            	{
    	        	int pid = GetPid();
    	        	finish();
    	            ShowLevel(pid);
            	}
            }
        });

        
        //******************************** List Item Click Listener
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
		    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			      Object o = lv1.getItemAtPosition(position);
		          SearchResults fullObject = (SearchResults)o;  
			      GItem Temp;
			      // The id comes from the tapped row; GetItemById finds the full GItem so its
			      // Ismahsool flag can be read.
			      Temp = GetItemById(fullObject.getid());
          	     if (Temp.Ismahsool == false){
          	           // NowLevel changes even when the entry has no children and no activity
          	           // starts.
          	           GlobalVar.NowLevel = fullObject.getid();
                      if (IsHaveChild(GlobalVar.NowLevel) == true){
                    		RunNewActivity();
                    	

                      }
          	     }
                    else
                    {
                    	OpenProduct(fullObject.getid());
                    }
			    
			  }
		});
    }

	public void RunNewActivity(){
    	Intent ind = new Intent(MenueditorActivity.this, MenueditorActivity.class);
    	this.startActivity(ind);

	}

	//************************************** Fade out animation
    public static Animation runFadeOutAnimationOn(Activity ctx, View target) {
    	// Plays the platform fade-out animation on target and returns the Animation it started.
    	int inout = android.R.anim.fade_out;
        Animation animation = AnimationUtils.loadAnimation(ctx,inout);
        target.startAnimation(animation);
        return animation;
    }
    
    
    //***************************************** Show Dialog Windows Form

    void ShowDial(){
	   LayoutInflater li = LayoutInflater.from(this);
	   View view = li.inflate(R.layout.formatted_dialog, null);
	   AlertDialog.Builder builder = new AlertDialog.Builder(this);
	   builder.setTitle("Formatted");
	   builder.setView(view).create().show();
    }

    //**************************************************************************** GetItem by id
     GItem GetItemById(int id){
    	// Linear scan of Mdata for the first entry with this id.
    	for(int i = 0; i < GlobalVar.Mdata.size(); i++){
    		GItem TI;
    		TI = GlobalVar.Mdata.get(i);
    		if (TI.id == id){
    			return(TI);
    		}
    	}
    	return(GlobalVar.Mdata.get(1));
    }
    
  //**************************************************************************** GetPid by id
     int GetPid(){
    	// Returns the parent of the level in pid; for example, with pid 5 and the entry with id 5
    	// having Pid 2 it returns 2, and it returns 0 when no entry has id pid.
    	for(int i = 0; i < GlobalVar.Mdata.size(); i++){
    		GItem TI;
    		TI = GlobalVar.Mdata.get(i);
    		if (TI.id == pid){
    			return(TI.Pid);
    		}
    	}
    	return(0);
    }
     
     
     //********************************************************************** Open Product Class
     void OpenProduct(final int level)
     {
         // Starting ShowproductFrm and setting GlobalVar.Pitem happen in one try block; an
         // exception is only logged, and if startActivity throws, Pitem is left unchanged.
         GItem Temp;
         Temp = GetItemById(level);
			
			try {
	    		Intent ind = new Intent(this, ShowproductFrm.class);
	    		startActivity(ind);
	    		GlobalVar.Pitem=Temp;	
          } catch (Exception e) {
        	  e.printStackTrace();
          }

     }

    //**************************************************************************** Show Pid
     void ShowLevel(int level){
    	// Resets the up button to finish mode when nothing was shown yet or the top level is
    	// requested; the loop below switches it back if a child with nonzero Pid is found.
    	if ((NowData.size() < 1) || (level == 0)){
    		bt.setText("\ufea7\ufeae\ufeed\ufe9d");
    		ButtonSt = 0;
    		pid = 0;
    	}
    	GlobalVar.NowLevel = level;
    	NowData.clear();
     	for(int i = 0; i < GlobalVar.Mdata.size(); i++){
    		GItem TI;
    		TI = GlobalVar.Mdata.get(i);

    		
    		// Collects the direct children of level; for example ShowLevel(5) keeps entries with
    		// Pid 5 and sets pid to 5 and ButtonSt to 1, while ShowLevel(0) keeps Pid 0 entries
    		// and leaves the button in finish mode.
    		if (TI.Pid == level) {
    			if (TI.Pid != 0)
    			{
	    			bt.setText("\ufe91\ufe8e\ufeaf\ufb94\ufeb8\ufe96");
	    			ButtonSt = 1;
	    			pid = TI.Pid;
    			}
    			NowData.addElement(TI);
    		}
    	}
        // A fresh adapter replaces the old one, so the list always reflects the new NowData.
        lv1.setAdapter(new MyCustomBaseAdapter(this, GetSearchResults()));
    	
    }

    
    
    //*****************************************************************************   Search Child
     boolean IsHaveChild(int id){
    	// True when at least one entry names id as its Pid; the click handler uses it so that no
    	// new activity is opened for a level with no entries.
    	for(int i = 0; i < GlobalVar.Mdata.size(); i++){
    		GItem TI;
    		TI = GlobalVar.Mdata.get(i);

    		if (TI.Pid == id) {
    			return(true);
    		}
    	}
    	return(false);
     }
    

	/**
	 * Row i comes from NowData entry i; here Subtitle1 goes to CityState and Subtitle2 to Comment,
	 * unlike the basket rows.
	 */
	private ArrayList<SearchResults> GetSearchResults(){                
		
		
        ArrayList<SearchResults> results = new ArrayList<SearchResults>();
     	for(int i = 0; i < NowData.size(); i++){
    		GItem TI;
    		TI = NowData.get(i);
    		SearchResults sr1 = new SearchResults();
	        Typeface font = Typeface.createFromAsset(getAssets() , "FY.VDF");  
    	    sr1.setFont(font);
    	    sr1.SetId(TI.id);
       	    sr1.setPid(TI.Pid);
       	    sr1.setIsmahsool(TI.Ismahsool);      	    
    	    sr1.setName(TI.title);
    	    sr1.setCityState(TI.Subtitle1);
    	    sr1.SetComment(TI.Subtitle2);
    	    sr1.setISComment(TI.Iscomment);            
    	    sr1.setImage(TI.ImgName);
    	    results.add(sr1);
    	}
    	return results;
     } 
}
