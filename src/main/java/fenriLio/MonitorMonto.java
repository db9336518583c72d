/*
 * Builds a large black display showing a total, a time line and a photo. Its three labels are
 * public static, so other code can update them directly without a reference to the frame. Each new
 * instance replaces them, so they refer to the most recently built frame. Closing or disposing the
 * window sets Entradas.ventanacobro back to false.
 */
package fenriLio;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class MonitorMonto extends JFrame {

	private JPanel contentPane;
	 public static JLabel lbmontopagar;
	 public static JLabel lblTiempo;
	 public static JLabel lblFoto;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					MonitorMonto frame = new MonitorMonto();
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
	public MonitorMonto() {
		 
		// windowClosing covers a user close, and windowClosed covers a dispose() called from code.
		// The flag is therefore cleared whichever way the window goes away.
		addWindowListener(new  WindowAdapter(){
		     @Override
		    public void windowClosing(WindowEvent evento) {
		    	 Entradas.ventanacobro=false;
		    	
		   }
		     @Override
		    public void windowClosed(WindowEvent evento) {
		    	 Entradas.ventanacobro=false;
		    	
		   }
		  });
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// setBounds below moves the window to 100,100, so the final position comes from that call.
		setLocationRelativeTo(getParent());
		 Image icon = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/checadorico.png"));
		 setIconImage(icon);
		     
		setBounds(100, 100, 954, 714);
		contentPane = new JPanel();
		contentPane.setBackground(Color.BLACK);
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));

		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		JPanel panel = new JPanel();
		panel.setBackground(Color.BLACK);
		panel.setBounds(0, 0, 938, 675);
		contentPane.add(panel);
		panel.setLayout(null);
		
		 // Shows $0.00 until other code sets new text through the static field.
		 lbmontopagar = new JLabel("$0.00");
		lbmontopagar.setBounds(106, 446, 560, 113);
		lbmontopagar.setFont(new Font("Tahoma", Font.PLAIN, 99));
		lbmontopagar.setForeground(Color.GREEN);
		panel.add(lbmontopagar);
		
		JLabel lblTotal = new JLabel("TOTAL:");
		lblTotal.setFont(new Font("Tahoma", Font.BOLD, 63));
		lblTotal.setForeground(Color.GREEN);
		lblTotal.setBounds(106, 57, 315, 93);
		panel.add(lblTotal);
		
		 lblTiempo = new JLabel("Tiempo:");
		lblTiempo.setFont(new Font("Tahoma", Font.PLAIN, 70));
		lblTiempo.setForeground(Color.GREEN);
		lblTiempo.setBounds(106,557, 659, 107);
		panel.add(lblTiempo);
		
		lblFoto = new JLabel("");
		lblFoto.setForeground(Color.WHITE);
		lblFoto.setBounds(447, 11, 491, 424);
		panel.add(lblFoto);

		
	}
}
