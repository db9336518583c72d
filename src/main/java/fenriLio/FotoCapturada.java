/*
 * Opens a window that shows the photo stored for one entradas row, looked up by the id passed to
 * the constructor. The constructor queries the foto blob, decodes its bytes with ImageIO and puts
 * the scaled picture on a label. When no row matches or the blob is null, the label stays without
 * an icon. Any exception while querying or decoding is printed and leaves the window blank.
 */
package fenriLio;

import java.awt.EventQueue;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import visor.DbConnection;

public class FotoCapturada extends JFrame {
      String ids="0";
     JLabel lblfoto;
	private JPanel contentPane;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					FotoCapturada frame = new FotoCapturada("0");
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public FotoCapturada(String id) {
		setTitle("Foto del vehiculo");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		setBounds(100, 100, 553, 412);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));

		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		JPanel panel = new JPanel();
		panel.setBounds(10, 11, 517, 351);
		contentPane.add(panel);
		panel.setLayout(null);
		 lblfoto = new JLabel("");
		lblfoto.setBounds(0,0,517,351);
	     panel.add(lblfoto);
	    
	  
	  try
      {
     
    DbConnection conexion2 = new DbConnection();
  	 // The id is bound as a string parameter. The printed line below only echoes the query to the
  	 // console.
  	 PreparedStatement pstm = conexion2.getConnection().prepareStatement("SELECT foto FROM entradas where id_entrada=?");
  	 pstm.setString(1, id);
  	 System.out.println("SELECT foto FROM entradas where id_entrada="+id);
      ResultSet rs = pstm.executeQuery();
      if(rs.next())
      {
       
    	    
    	    if(rs.getBlob("foto")==null){ 
    	    	System.out.println("nullo");
    	    	lblfoto.setIcon(null);
    	    	
    	    }
    	    else
    	    {
    	
          Blob blob=rs.getBlob("foto");
          
         // JDBC blob positions start at 1, so this reads the whole blob. The length is cast to int
         // to size the byte array.
         byte[] data=blob.getBytes(1,(int)blob.length());

          System.out.println("data:"+data);
          BufferedImage img= null;
          try 
          {
               img=ImageIO.read(new ByteArrayInputStream(data));
          } catch (IOException e) {
               e.printStackTrace();
          }
          System.out.println("FOTOS");
          
         ImageIcon imageIcon=new ImageIcon(img);
        
        
     // Scaling to a fixed 504 by 440 ignores the source aspect ratio. That height is greater than
     // the 351-pixel label, so part of the picture falls outside the label's area.
     lblfoto.setIcon(new ImageIcon(imageIcon.getImage().getScaledInstance(504,440, Image.SCALE_SMOOTH)));

    	    }
      }
       
      // These close calls run on the normal path, after the matching row, if any, has been
      // handled.
      rs.close();
      pstm.close();
      conexion2.desconectar();
     
     }
     catch(Exception ex)
     {
         ex.printStackTrace();
     }
		
		
	}

}
