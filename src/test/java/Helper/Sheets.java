package Helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Writes a warehouse sheet for a test: one string a row, cells split on spaces, "_" a blank cell,
 * "#" and digits a number cell; an empty string leaves its row out.
 */
public class Sheets {
	public static File write(File file, String... rows) throws IOException {
		try (XSSFWorkbook workbook = new XSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
			workbook.createSheet();
			for (int i = 0; i < rows.length; i++) {
				if (rows[i].isEmpty()) {
					continue;
				}
				XSSFRow row = workbook.getSheetAt(0).createRow(i);
				String[] cells = rows[i].split(" ");
				for (int j = 0; j < cells.length; j++) {
					if (cells[j].startsWith("#")) {
						row.createCell(j).setCellValue(Double.parseDouble(cells[j].substring(1)));
					} else {
						row.createCell(j).setCellValue(cells[j].equals("_") ? "" : cells[j]);
					}
				}
			}
			workbook.write(out);
		}
		return file;
	}
}
