/*
 * Opens the default webcam at 1280x720 and shows a live, mirrored preview in a window. Pressing
 * Guardar grabs one JPEG frame, stores its bytes in Entradas.datafoto and shows a 184x140 scaled
 * copy in Entradas.lblfoto, then closes the camera and the window. Closing the window by its frame
 * also closes the camera, so both ways out release it.
 */
package fenriLio;

import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.WebcamPanel;
import com.github.sarxos.webcam.WebcamResolution;
import com.github.sarxos.webcam.WebcamUtils;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class captura_foto extends JFrame {


	private String idemp="";
	WebcamPanel jpfoto;
	/**
	 * This field is set when the object is built, before the constructor body runs, and the
	 * constructor calls methods on it directly.
	 */
	Webcam webcam = Webcam.getDefault();
	Dimension[] nonStandardResolutions = new Dimension[] {
			WebcamResolution.PAL.getSize(),
			WebcamResolution.HD720.getSize(),
			new Dimension(2000, 1000),
			new Dimension(1000, 500),
	};

	private JPanel contentPane;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					captura_foto frame = new captura_foto();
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
	public captura_foto() {
		// The custom sizes are registered before the view size is set, and the size is set before
		// open(), so the camera opens at 1280x720.
		webcam.setCustomViewSizes(nonStandardResolutions);
		webcam.setViewSize(WebcamResolution.HD720.getSize ());
		webcam.open();
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				FormWindowClose(evt);
			}
		});
		setBounds(100, 100, 562, 466);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		jpfoto = new WebcamPanel(webcam);
		jpfoto.setFPSDisplayed(true);
		jpfoto.setDisplayDebugInfo(true);
		jpfoto.setImageSizeDisplayed(true);
		// Mirroring and the debug overlays change only the on-screen preview, while the saved
		// bytes come from the webcam itself.
		jpfoto.setMirrored(true);
		jpfoto.setBounds(10,11,526,365);
		contentPane.add(jpfoto);
		
		JButton btnGuarda = new JButton("Guardar");
		btnGuarda.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				byte[] bytes = WebcamUtils.getImageBytes(webcam, "jpg");
				
				BufferedImage img=null;
				try {
					img = ImageIO.read(new ByteArrayInputStream(bytes));
				} catch (IOException e) {
				}
				ImageIcon imageIcon = new ImageIcon(img);
				Entradas.datafoto=bytes;
				// Entradas.datafoto keeps the full-size JPEG bytes, and the label gets only the
				// scaled preview.
				Entradas.lblfoto.setIcon(new ImageIcon(imageIcon.getImage().getScaledInstance(184, 140, Image.SCALE_SMOOTH)));
				// The camera is closed here because dispose() does not fire windowClosing, so
				// FormWindowClose would not run.
				webcam.close();
				System.out.println("HOLA "+idemp);
				dispose();
			}
		});
		btnGuarda.setBounds(447, 387, 89, 23);
		contentPane.add(btnGuarda);
	}
	private void FormWindowClose(WindowEvent evt) {
		webcam.close();
	} 
}
