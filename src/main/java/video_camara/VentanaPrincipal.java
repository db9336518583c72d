package video_camara;

import javax.swing.JFrame;

public class VentanaPrincipal extends JFrame {
}
