package cortecaja;

import javax.swing.JFrame;

public class SalidaEfectivo extends JFrame {
}
