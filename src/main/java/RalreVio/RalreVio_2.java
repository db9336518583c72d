package RalreVio;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class RalreVio_2 extends JFrame {
	public static JScrollPane ScrollPanelEmpleados = new JScrollPane();
	public static String DescEmpleado = "null";
}
