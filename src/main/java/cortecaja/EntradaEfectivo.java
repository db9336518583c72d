package cortecaja;

import javax.swing.JFrame;

public class EntradaEfectivo extends JFrame {
}
