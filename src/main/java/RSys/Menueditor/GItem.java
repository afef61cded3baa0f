/*
 * A menu entry, listed under the entry whose id equals its Pid; entries with Pid 0 form the first
 * level.
 */
package RSys.Menueditor;

public class GItem {
  public int id;
  public int Pid;
  public boolean Ismahsool = false;
  public boolean Iscomment = false;
  public boolean IsBuy = false;
  public String title;
  public String Subtitle1;
  public String Subtitle2;
  public String Fname = "";
  public String ImgName;
}
