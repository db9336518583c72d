// Stand-in webcam: starts the program with webcam-capture's own dummy device, because this
// machine has no camera. scripts/start.sh runs it as a single source file with the program's jar
// on the classpath; with a real camera, `java -jar` works as before.
import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.ds.dummy.WebcamDummyDriver;

public class CamaraWeb {

	public static void main(String[] args) {
		Webcam.setDriver(new WebcamDummyDriver(1));
		fenriLio.AccesoLogin.main(args);
	}
}
