import com.zalralix.termtransformation.McXmlTransformationLocalizer;
import com.zalralix.util.McFileResource;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

/**
 * Plays the larger program's part: localizes one XML file.
 * Arguments: input file, output file, enterprise locale, user locale.
 */
public class McLocalizeExample {

	public static void main(String[] args) throws Exception {
		Path input = Paths.get(args[0]);
		McFileResource resource = new McFileResource(input.getFileName().toString(), Files.readAllBytes(input));
		McFileResource localized = new McXmlTransformationLocalizer().localize(
				Locale.forLanguageTag(args[2]),
				Locale.forLanguageTag(args[3]),
				resource);
		Files.write(Paths.get(args[1]), localized.getContents());
	}

}
