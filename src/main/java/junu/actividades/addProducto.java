/*
 * Activity for adding or editing a product identified by a barcode, with a name, a country, a
 * vegan flag, a product photo and an ingredients photo. A camera shot goes to the cropper, and the
 * crop result is stored as a quality-25 JPEG stream. For the ingredients photo, the crop also
 * starts Cloud Vision text detection in the background, which writes the recognized text into
 * ingredientes. Saving checks the name, the country and the ingredients photo, then waits for
 * ingredientes and packs everything into an AddProduct. That AddProduct goes to
 * addActivityloading, whose result is passed back as this activity's result before it finishes.
 */
package junu.actividades;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.vision.v1.Vision;
import com.google.api.services.vision.v1.VisionRequestInitializer;
import com.google.api.services.vision.v1.model.AnnotateImageRequest;
import com.google.api.services.vision.v1.model.AnnotateImageResponse;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesRequest;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.api.services.vision.v1.model.EntityAnnotation;
import com.google.api.services.vision.v1.model.Feature;
import com.google.api.services.vision.v1.model.Image;
import com.google.zxing.integration.android.IntentIntegrator;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import junu.barcodeScanner.R;
import junu.barcodeScanner.addActivityloading;
import junu.utilidades.Util;

import obleria.resultado.AddProduct;
import obleria.resultado.Paises;
import obleria.resultado.Producto1;

public class addProducto extends AppCompatActivity {
    Context contextIMg;
    Bitmap productoImage;
    private Producto1 pdevolver = null;
    /**
     * Stays null until text recognition finishes, then holds the detected text, or "" when the
     * request fails. It is written by the background task and read by the save click, so volatile
     * is needed for the waiting loop to see the write.
     */
    volatile String ingredientes = null ;
    /**
     * Maps each label shown in the country spinner to the name sent to the server. It is filled by
     * cargarPaises and read when saving.
     */
    HashMap<String, String> paisesMapa = new HashMap<String, String>();
    Switch switchVegan;
    ImageButton imageButtonAdd;
    ImageButton imageButtonAddIng;
    ImageButton imageButtonSave;
    TextView ProductoNoEncontradoTxt;
    private EditText barCodeEditText;
    private EditText nombreEditText;
    String barCode = "";
    String productName = "";
    Spinner paises;
    /**
     * Request codes that pick the branch in onActivityResult. The branches are tested in order, so
     * a code equal to CropImage's request code would be caught by an earlier branch.
     */
    private static final int CROP_FROM_CAMERA=6;
    /**
     * Content URI of the product photo file. It is given to the camera as the output and later to
     * the cropper.
     */
    private Uri mImageCaptureProductUri;
    /**
     * createImageFileIng sets this to the directory's file URI, but the click handler then
     * overwrites it with the FileProvider URI of the photo, which is the one the cropper receives.
     */
    private Uri mImageCaptureUri;
    static final int REQUEST_IMAGE_CAPTURE = 3;
    static final int REQUEST_IMAGE_CAPTURE_INGREDIENTES = 4;
    String mCurrentPhotoPath;
    String mCurrentPhotoPathIng;
    /**
     * Both streams stay null until a crop result fills them. The product photo is optional when
     * saving; the ingredients stream must be non-null.
     */
    ByteArrayOutputStream byteArrayOutputStreamFotoProduct;
    ByteArrayOutputStream byteArrayOutputStreamFotoProductIng;
    public static final int LOADING_RESULT = 8;
    public static final int LOADING_RESULT_OK = 9;
    private Integer CAMERA_REQUEST_CODE = 1; // Cualquier valor
    private final static int PICK_FROM_CAMERA = 7;
    private Feature feature;
    /**
     * api holds TEXT_DETECTION, the only case in convertResponseToString that writes ingredientes.
     * feature is given the same type in onCreate, and the two must match for the response to carry
     * text annotations.
     */
    private String[] visionAPI = {"TEXT_DETECTION", "LANDMARK_DETECTION", "LOGO_DETECTION", "SAFE_SEARCH_DETECTION", "IMAGE_PROPERTIES", "LABEL_DETECTION"};
    private String api = visionAPI[0];
    ProgressBar progressBar;
    Bitmap photoCropped;
    File photoFile;
    File photoFileIng;

    final String NAMESPACE = "http://ws.jaxwsExample/";
    final String URL = Util.getUrlBase();
    final String METHOD_NAME = "addPrYproponerRespuesta";
    final String METHOD_NAME_ING = "addProductIng";
    final String SOAP_ACTION = "";
    /**
     * Set by whichever photo button was pressed last. Both photos come back under the same
     * CropImage request code, so this flag is the only thing telling them apart.
     */
    private Boolean desdeIngredientes = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping portrait avoids a rotation recreating the activity, which would drop the photos
        // and recognized text held only in fields.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Configured before any crop can call callCloudVision. Up to 10 text results are
        // requested.
        feature = new Feature();
        feature.setType(visionAPI[0]);
        feature.setMaxResults(10);

        // Must run before the adapter is built, because it returns the labels and also fills
        // paisesMapa.
        List<String> paisesdevolver = cargarPaises();
        setContentView(R.layout.activity_add_producto);
        // The extras are required; "nombre" may be absent, which selects the new-product heading
        // below.
        barCode = (String) getIntent().getExtras().getSerializable("barCode");
        productName = (String) getIntent().getExtras().getSerializable("nombre");
        barCodeEditText = findViewById(R.id.barCode);
        nombreEditText = findViewById(R.id.nombreProducto);
        switchVegan = findViewById(R.id.switch1);

        paises = findViewById(R.id.spinner);
        String[] arraySpinner = new String[paisesdevolver.size()];
        arraySpinner = paisesdevolver.toArray(arraySpinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_dropdown_item_1line, arraySpinner);
        paises.setAdapter(adapter);
        String language = Locale.getDefault().getLanguage();
        System.out.println(language);
        // Position 0 is rejected by the save check, so non-Spanish users must pick a country
        // themselves. Spanish locales preselect the entry at position 2.
        if ("es".equals(language)){
            paises.setSelection(2);
        }else{
            paises.setSelection(0);
        }


        imageButtonAdd = findViewById(R.id.imageButtonadd);
        imageButtonAddIng = findViewById(R.id.imageButtonaddIng);
        ProductoNoEncontradoTxt = findViewById(R.id.ProductoNoEncontrado);
        progressBar = findViewById(R.id.progressBaradddd);
        progressBar.setVisibility(View.GONE);


        switchVegan.setTextSize(20);
        switchVegan.setSwitchTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Thin.ttf"), Typeface.NORMAL);
        ProductoNoEncontradoTxt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"), Typeface.BOLD);
        switchVegan.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Thin.ttf"), Typeface.NORMAL);
        imageButtonSave = findViewById(R.id.imageButtonSave);

        barCodeEditText.setText(barCode);
        // A non-empty name means an existing product is being modified, and the heading changes to
        // match.
        if (productName!= null && !productName.isEmpty()) {
            nombreEditText.setText(productName);
            ProductoNoEncontradoTxt.setText(getString(R.string.modificar_producto));
        }else{
            ProductoNoEncontradoTxt.setText(R.string.productNew);
        }

        imageButtonSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Checks run in order: name, then country, then ingredients photo. Only the first
                // failure is reported.
                if (nombreEditText.getText().toString().isEmpty()) {
                    progressBar.setVisibility(View.GONE);
                    Toast toast = Toast.makeText(v.getContext(), R.string.validaNombre, Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    // Rejects the first spinner entry and any separator line made of dashes.
                    if (paises.getSelectedItemPosition() == 0 || "--------------------------".equals(paises.getSelectedItem())) {
                        progressBar.setVisibility(View.GONE);
                        Toast toast = Toast.makeText(v.getContext(), R.string.validaPais, Toast.LENGTH_LONG);
                        toast.show();
                    } else {
                        // Only a cropped ingredients photo counts, because only it starts the text
                        // recognition that the wait below needs.
                        if (byteArrayOutputStreamFotoProductIng == null) {
                            progressBar.setVisibility(View.GONE);
                            Toast toast = Toast.makeText(v.getContext(), R.string.validaIngredientes, Toast.LENGTH_LONG);
                            toast.show();
                        } else {
                            AddProduct dto = new AddProduct();
                            dto.setBarCode(barCode);
                            dto.setNombre(nombreEditText.getText().toString());
                            // Converts the displayed label back to the stored name. A label
                            // missing from the map yields null.
                            dto.setPais(paisesMapa.get(paises.getSelectedItem()));
                            dto.setEsVegan(switchVegan.isChecked());
                            dto.setImagen(byteArrayOutputStreamFotoProduct != null ? byteArrayOutputStreamFotoProduct.toByteArray() : null);
                            dto.setImagenIngredientes(byteArrayOutputStreamFotoProductIng != null ? byteArrayOutputStreamFotoProductIng.toByteArray() : null);
                            // Wait until the text recognition has filled in the ingredients
                            while (ingredientes == null){}
                            dto.setIngredientes(ingredientes);
                            Intent intent = new Intent(addProducto.this, addActivityloading.class);
                            intent.putExtra("addProduct", dto);
                            // The loading screen's answer comes back under LOADING_RESULT and is
                            // forwarded by onActivityResult.
                            startActivityForResult(intent, LOADING_RESULT);
                        }
                    }
                }
            }
        });
        imageButtonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the coming crop result as the product photo.
                desdeIngredientes = false;
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    photoFile = null;
                    try {
                        // On an IOException photoFile stays null, and the camera is not started.
                        createImageFile();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The authority must match the FileProvider declared for the app, or
                        // getUriForFile throws.
                        mImageCaptureProductUri = FileProvider.getUriForFile(v.getContext(), "junu.barcodeScanner", photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureProductUri);
                        takePictureIntent.putExtra("return-data", true);

                        // A successful result starts the cropper on mImageCaptureProductUri.
                        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                    }
                }
            }
        });

        imageButtonAddIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the coming crop result as the ingredients photo, which triggers text
                // recognition.
                desdeIngredientes = true;
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    photoFileIng = null;
                    try {
                        createImageFileIng();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                    }
                    // Continue only if the File was successfully created
                    if (photoFileIng != null) {

                        mImageCaptureUri = FileProvider.getUriForFile(v.getContext(), "junu.barcodeScanner", photoFileIng);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                        takePictureIntent.putExtra("return-data", true);

                        // Handled by the PICK_FROM_CAMERA branch, which crops mImageCaptureUri.
                        startActivityForResult(takePictureIntent, PICK_FROM_CAMERA);
                    }
                }
            }
        });
    }


    /**
     * Creates an empty, uniquely named .jpg in the app's external Pictures directory.
     * createTempFile appends random digits after the timestamped prefix. The result goes to
     * photoFile and mCurrentPhotoPath. Callers treat an IOException as "no file" and skip the
     * camera.
     */
    private void createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        photoFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Save the file path
        mCurrentPhotoPath = photoFile.getAbsolutePath();
        if (storageDir != null) {
            storageDir.delete();
        }
    }

    /**
     * Same as createImageFile, but for the ingredients photo: it fills photoFileIng and
     * mCurrentPhotoPathIng.
     */
    private void createImageFileIng() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        photoFileIng = image;
        // Save the file path
        mCurrentPhotoPathIng = image.getAbsolutePath();
        mImageCaptureUri = Uri.fromFile(storageDir);
    }

    /**
     * Reads the whole raw JSON resource into a buffer sized by available(), decodes it as UTF-8,
     * writes it to a temp file and parses it with Jackson into a list of Paises. Each entry is
     * shown by its nombre when non-empty, otherwise by its name, and the label maps to name. For a
     * duplicate label the spinner lists it twice while the map keeps the last name. Any exception
     * is printed, and the labels collected so far are returned, which may be an empty list.
     */
    private List<String> cargarPaises() {
        List<Paises> paisesList = new ArrayList<Paises>();
        List<String> paisesdevolver = new ArrayList<String>();
        try {
            Resources res = getResources();
            InputStream is = res.openRawResource(R.raw.paises);
            byte buffer[] = new byte[is.available()];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            ObjectMapper objectMapper = new ObjectMapper();
            File temp = File.createTempFile("pattern", ".suffix");
            temp.delete();
            BufferedWriter bw = new BufferedWriter(new FileWriter(temp));
            bw.write(json);
            bw.close();
            paisesList = objectMapper.readValue(temp, new TypeReference<List<Paises>>(){});
            for (Paises paises : paisesList) {
                if (paises.getNombre() != null && !paises.getNombre().isEmpty()) {
                    paisesdevolver.add(paises.getNombre());
                    paisesMapa.put(paises.getNombre(), paises.getName());
                }else {
                    paisesdevolver.add(paises.getName());
                    paisesMapa.put(paises.getName(), paises.getName());
                }
            }
        }catch (Exception e){
            System.out.println(e.toString());
        }
        return paisesdevolver;
    }

    /**
     * Scales the ingredients photo to the button. The first decode reads only the dimensions.
     * Example: a 4000x3000 photo and a 200x150 button give min(20, 20) = 20. BitmapFactory rounds
     * inSampleSize down to a power of two, so the decode uses 16.
     */
    private void setPicIng() {
        int targetW = imageButtonAddIng.getWidth();
        int targetH = imageButtonAddIng.getHeight();

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mCurrentPhotoPathIng, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPathIng, bmOptions);
        imageButtonAddIng.setImageBitmap(bitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        Bitmap thumbnail = null;

        // Takes the small thumbnail that the camera returns in the "data" extra and stores it as
        // the ingredients image at JPEG quality 25.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            Bundle extras = intent.getExtras();
            thumbnail = (Bitmap) extras.get("data");
            byteArrayOutputStreamFotoProductIng = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 25, byteArrayOutputStreamFotoProductIng);
            imageButtonAddIng.setImageBitmap(thumbnail);

        }else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {

                // The product photo has been written to mImageCaptureProductUri and is now
                // cropped; storage waits for the crop result.
                doCropImageCapture();

        } else if (requestCode == REQUEST_IMAGE_CAPTURE_INGREDIENTES && resultCode == RESULT_OK) {
            Bitmap bitmap = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            setPicIng();
            try {
                bitmap = BitmapFactory.decodeStream(new FileInputStream(photoFileIng), null, options);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            imageButtonAddIng.setImageBitmap(bitmap);
        } else if (requestCode == PICK_FROM_CAMERA && resultCode == RESULT_OK) { // foto ingredientes
             doCropIngredientes();
        } else if (requestCode == CROP_FROM_CAMERA) {


        }else if (requestCode == LOADING_RESULT || LOADING_RESULT_OK == requestCode){

            if(intent != null) {
                Producto1 p = (Producto1) intent.getExtras().getSerializable("result");
                Intent intent2 = new Intent();
                intent2.putExtra("result", p);
                setResult(LOADING_RESULT, intent2);
                this.finish();
            }
        }else if (requestCode ==(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)) {

            CropImage.ActivityResult activityResult = CropImage.getActivityResult(intent);
            if (resultCode == RESULT_OK) {
                Uri resultUri = activityResult.getUri();
                Bitmap bitmap = null;
                try {
                     bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (desdeIngredientes){
                    // Recognition starts before the stream is set. Because the save check looks at
                    // the stream, by the time it passes, a task that will write ingredientes is
                    // already running.
                    callCloudVision(bitmap, feature);
                    // The upload copy uses quality 25, while Cloud Vision received its own
                    // quality-90 encoding of the same bitmap.
                    byteArrayOutputStreamFotoProductIng = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 25, byteArrayOutputStreamFotoProductIng);
                    imageButtonAddIng.setImageBitmap(bitmap);
                } else {
                    byteArrayOutputStreamFotoProduct = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 25, byteArrayOutputStreamFotoProduct);
                    imageButtonAdd.setImageBitmap(bitmap);
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = activityResult.getError();
            }
        }
    }


    /**
     * The request is built on the calling thread: one AnnotateImageRequest with the single feature
     * and the base64 JPEG. The AsyncTask then sends the batch to the root URL from
     * Util.getUrlVision() with GZip disabled. convertResponseToString runs inside the task and
     * writes ingredientes. A GoogleJsonResponseException or IOException writes "" instead.
     * onPostExecute ignores the returned text.
     */
    private void callCloudVision(final Bitmap bitmap, final Feature feature) {
        // Do the real work in an async task, because we need to use the network anyway
        final List<Feature> featureList = new ArrayList<>();
        featureList.add(feature);

        final List<AnnotateImageRequest> annotateImageRequests = new ArrayList<>();

        AnnotateImageRequest annotateImageReq = new AnnotateImageRequest();
        annotateImageReq.setFeatures(featureList);
        annotateImageReq.setImage(getImageEncodeImage(bitmap));
        annotateImageRequests.add(annotateImageReq);

        new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object... params) {
                try {
                    HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
                    JsonFactory jsonFactory = GsonFactory.getDefaultInstance();

                    VisionRequestInitializer requestInitializer =
                            new VisionRequestInitializer("YOUR_CLOUD_VISION_API_KEY");

                    Vision.Builder builder = new Vision.Builder(httpTransport, jsonFactory, null);
                    builder.setVisionRequestInitializer(requestInitializer);
                    builder.setRootUrl(Util.getUrlVision());

                    Vision vision = builder.build();

                    BatchAnnotateImagesRequest batchAnnotateImagesRequest =
                            new BatchAnnotateImagesRequest();
                    batchAnnotateImagesRequest.setRequests(annotateImageRequests);

                    Vision.Images.Annotate annotateRequest =
                            vision.images().annotate(batchAnnotateImagesRequest);
                    annotateRequest.setDisableGZipContent(true);
                    BatchAnnotateImagesResponse response = annotateRequest.execute();
                    return convertResponseToString(response);

                } catch (GoogleJsonResponseException e) {
                    System.out.println(e.toString());
                } catch (IOException e) {
                    System.out.println(e.toString());
                }
                // Release the wait for the ingredients when recognition fails
                ingredientes = "";
                return "Cloud Vision API request failed. Check logs for details.";
            }

            @Override
            protected void onPostExecute(String result) {

            }
        }.execute();
    }

    /**
     * Only one request is sent, so only the first response is read. For text detection, the first
     * annotation holds the whole detected text, and an empty result becomes "". Both outcomes
     * write ingredientes and so end the wait in the save click.
     */
    private String convertResponseToString(BatchAnnotateImagesResponse response) {
        String message = "";

        AnnotateImageResponse imageResponses = response.getResponses().get(0);
        List<EntityAnnotation> entityAnnotations;
        switch (api) {
            case "TEXT_DETECTION":
                entityAnnotations = imageResponses.getTextAnnotations();
                if (entityAnnotations != null && !entityAnnotations.isEmpty()) {
                    message = entityAnnotations.get(0).getDescription();
                    System.out.println(message);

                } else {
                    message = "";
                }
                ingredientes = message;

                break;
            case "LANDMARK_DETECTION":
                entityAnnotations = imageResponses.getLandmarkAnnotations();
                message = formatAnnotation(entityAnnotations);
                break;
            case "LOGO_DETECTION":
                entityAnnotations = imageResponses.getLogoAnnotations();
                message = formatAnnotation(entityAnnotations);
                break;
            case "LABEL_DETECTION":
                message = formatAnnotation(imageResponses.getLabelAnnotations());
                break;
            case "SAFE_SEARCH_DETECTION":
                break;
            case "IMAGE_PROPERTIES":
                break;
            default:
                break;
        }
        return message;
    }

    /**
     * Returns the first annotation's description indented by four spaces, or "Nothing Found" when
     * the list is null.
     */
    private String formatAnnotation(List<EntityAnnotation> entityAnnotation) {
        String message = "";

        if (entityAnnotation != null) {
            message = "    " + entityAnnotation.get(0).getDescription();
        } else {
            message = "Nothing Found";
        }

        return message;
    }


    /**
     * Re-encodes the bitmap as a quality-90 JPEG and stores it base64-encoded in the Vision Image.
     */
    private Image getImageEncodeImage(Bitmap bitmap) {
        Image base64EncodedImage = new Image();
        // Convert the bitmap to a JPEG
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();

        // Base64 encode the JPEG
        base64EncodedImage.encodeContent(imageBytes);

        return base64EncodedImage;
    }

    /**
     * The cropper's result comes back under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, where
     * desdeIngredientes is true.
     */
    private void doCropIngredientes() {
        CropImage.activity(mImageCaptureUri).setGuidelines(CropImageView.Guidelines.ON).start(this);
    }

    /**
     * Same as doCropIngredientes, but for the product photo URI; it relies on desdeIngredientes
     * being false.
     */
    private void doCropImageCapture() {
        CropImage.activity(mImageCaptureProductUri).setGuidelines(CropImageView.Guidelines.ON).start(this);
    }
}
