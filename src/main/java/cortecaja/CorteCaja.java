package cortecaja;

import javax.swing.JFrame;

public class CorteCaja extends JFrame {
}
