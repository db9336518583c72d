package fenriLio;

import javax.swing.JFrame;

public class VisorEntradas extends JFrame {
}
