/*
 * Holds one menu row's display data: a name, a cost text in cityState, an asset image name, a
 * typeface, ids and two flags, all set and read through plain accessors with no checks.
 * MyCustomBaseAdapter reads the name, image, font, cityState and the Ismahsool flag. The string
 * fields start empty except Comment, which stays null until SetComment is called.
 */
package RSys.Menueditor;

import android.graphics.Typeface;

public class SearchResults {
	   private String name = "";
	   private String cityState = "";
	   private String Price="";
	   private String Count = "";
	   private String phone = "";
	   /**
	    * The adapter prepends "ImgDT/" to this value, so it holds a name relative to that asset
	    * folder.
	    */
	   private String ImgAdress="";
	   private String Comment;

	   /**
	    * The font stays null until setFont is called, and the adapter applies it to both text
	    * views.
	    */
	   private Typeface font;
	   /**
	    * id and Pid default to 0 and both flags to false until they are set.
	    */
	   private int id;
	   private int Pid;
	   private boolean Ismahsool;
	   private boolean ISComment;

	   public void SetComment(String Coment) {
			this.Comment=Coment;
		}

	   public String GetCommnet() {
			return this.Comment;
		}
		public void SetPrice(String Prc) {
			this.Price=Prc;
		}
	
		public String GetPrice() {
			return this.Price;
		}

		public void SetCount(String Cnt) {
				this.Count=Cnt;
			}
		
		public String GetCount() {
			return this.Count;
		}
		public void setImage(String img)
		{
			this.ImgAdress=img;
		}
		public String GetImage()
		{
			return this.ImgAdress;
		}
	   public void setName(String name) {
	      this.name = name;
	   }

	   public String getName() {
	      return this.name;
	   }

	   public void setCityState(String cityState) {
	      this.cityState = cityState;
	   }

	   public String getCityState() {
	      return this.cityState;
	   }

	   public void setPhone(String phone){
	      this.phone = phone;
	   }

	   public String getPhone(){
	      return this.phone;
	   }
	   public void setFont(Typeface fnt){
		      font = fnt;
		   }
	   public Typeface getFont(){
		      return font;
		   }
	   
	   public void SetId(int id) {
	   	this.id=id;
	   }
		public int getid() {
	   	return this.id;
	   }
		public void setPid(int pid) {
	   	this.Pid=pid;
	   }
	public int getPid() {
		return this.Pid;
	     }
	public void setIsmahsool(boolean  isMahsool){this.Ismahsool=isMahsool;}
	public  boolean getIsmahsool(){return this.Ismahsool;}
	public void setISComment(boolean  isComment){this.ISComment=isComment;}
	public  boolean getISComment(){return this.ISComment;}
	}
